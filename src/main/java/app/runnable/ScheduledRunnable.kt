/*
 * Runs one of three branches picked by kind when posted to a handler: clearing the pending flag,
 * reporting and then zeroing a set of counters, or pushing a connectivity value into shared state.
 * The flag has two roles. For kinds 0 and 1 it marks a pending post, so postOnce queues at most
 * one run until run clears it. For the connectivity constructor it holds the value to apply.
 */
package app.runnable

import android.os.Handler
import androidx.media3.ui.AspectRatioFrameLayout
import collection.IndexedMap
import com.airbnb.epoxy.r_2
import connectivity.ConnectivityNotifier
import listeners.ConnectivityListener
import monitor.ConnectivityState
import stats.Counter
import threads.MainThread

/**
 * Runnable with a [kind]-selected task; [flag] tracks a pending post or carries a connectivity value.
 */
class ScheduledRunnable(val target: Any?, val kind: Int) : Runnable {
    var flag: Boolean = false

    /**
     * Fixes kind at 2, which falls to the else branch of run, and stores the value to apply in
     * flag.
     */
    constructor(notifier: ConnectivityNotifier, connected: Boolean) : this(notifier, 2) {
        flag = connected
    }

    /** Posts this runnable to [handler] unless it is already pending. */
    fun postOnce(handler: Handler) {
        // The flag is set after posting, so a second call before run sees true and does nothing;
        // the kind 0 and 1 branches reset it so the next call posts again.
        if (!flag) {
            handler.post(this)
            flag = true
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                flag = false
                @Suppress("UNUSED_VARIABLE")
                val mode = AspectRatioFrameLayout.e
                target as AspectRatioFrameLayout
            }
            1 -> {
                val holder = target as r_2
                // Holding this lock makes the check, the report and the zeroing one step for any
                // other code locking the same object.
                synchronized(holder.c as r_2) {
                    val stats = holder.c as r_2
                    // Reports only when at least one counter has samples.
                    val hasSamples = (stats.c as Counter).count > 0 ||
                        (stats.d as Counter).count > 0 ||
                        (stats.e as IndexedMap<*, *>).entries.any { (it.value as Counter).count > 0 }
                    if (hasSamples) {
                        (holder.c as r_2).n()
                    }
                    // Zeroes both counters and every counter in the map whether or not a report
                    // ran, so the next check starts from zero.
                    val current = holder.c as r_2
                    val firstCounter = current.c as Counter
                    firstCounter.total = 0L
                    firstCounter.count = 0
                    val secondCounter = current.d as Counter
                    secondCounter.total = 0L
                    secondCounter.count = 0
                    for (entry in (current.e as IndexedMap<*, *>).entries) {
                        val value = entry.value as Counter
                        value.total = 0L
                        value.count = 0
                    }
                }
                // Cleared only after the lock is released, so a postOnce during the reset still
                // sees true and queues no second run.
                flag = false
            }
            else -> {
                val notifier = target as ConnectivityNotifier
                MainThread.assertMainThread()
                val state = notifier.state as ConnectivityState
                val wasConnected = state.connected
                val connected = flag
                state.connected = connected
                // For example, stored false with flag true notifies with true, while true with
                // true stays silent.
                if (wasConnected != connected) {
                    (state.listener as ConnectivityListener).onConnectivityChanged(connected)
                }
            }
        }
    }
}
