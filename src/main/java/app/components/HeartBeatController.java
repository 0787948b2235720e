/*
 * Collects heartbeat records and turns them into a header string, running both jobs as
 * HeartbeatTask callables on the injected executor. fetchHeartbeatHeader runs kind 0, which drains
 * the store into an encoded header, and flushHeartbeats runs kind 1, which records one heartbeat.
 * Both tasks lock this controller, so the two jobs never interleave on the store.
 */
package app.components;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import helpers.CommonUtils;
import provider.ValueProvider;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartBeatController implements HeartBeatHeaderSource, HeartBeatRecorder {
    public final Context context;
    public final Executor executor;
    public final Set dependencies;
    public final ObjectProvider storage;
    public final ValueProvider userAgentProvider;

    public HeartBeatController(Context context, String storageKey, Set set, ValueProvider userAgentProvider, Executor executor) {
        this.dependencies = set;
        // A kind 0 ObjectProvider builds a new HeartBeatStore for this context and key on every
        // get() call.
        this.storage = new ObjectProvider(0, context, storageKey);
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public final Task fetchHeartbeatHeader() {
        // When isUserUnlocked returns false, the caller gets an already completed empty string and
        // the store is never read.
        if (!CommonUtils.isUserUnlocked(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartbeatTask(this, 0));
    }

    public final void flushHeartbeats() {
        // Nothing is recorded unless at least one dependency was supplied; an empty set goes
        // straight to a completed task.
        if (this.dependencies.size() > 0) {
            if (!CommonUtils.isUserUnlocked(this.context)) {
                Tasks.forResult(null);
            } else {
                Tasks.call(this.executor, new HeartbeatTask(this, 1));
            }
        } else {
            Tasks.forResult(null);
        }
    }
}
