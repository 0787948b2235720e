/*
 * Builds one component instance for a scoped container, with the kind number given at construction
 * choosing the recipe. Kind 0 assembles a HeartBeatController from the scope's Context, the
 * AppInstance persistence key, the MediaHelper set, a UserAgentSource provider and the Executor
 * stored under the held key. Kinds 1, 2 and any other value each pass the held key and the scope
 * to a different registrar's static method and return its result.
 */
package app.components;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import container.ScopedContainer;
import core.AppInstance;
import platform.UserAgentSource;
import registry.ComponentKey;
import registry.InstanceFactory;

import java.util.concurrent.Executor;

public final class ComponentFactory implements InstanceFactory {

    public final int kind;

    /**
     * Holds the key passed as executorKey: kind 0 resolves it to an Executor, and the other kinds
     * pass it on unchanged.
     */
    public final ComponentKey container;

    public ComponentFactory(ComponentKey executorKey, int kind) {
        this.kind = kind;
        this.container = executorKey;
    }

    @Override
    public final Object create(ScopedContainer scope) {
        switch (this.kind) {
            case 0:
                return new HeartBeatController((Context) scope.get(Context.class), ((AppInstance) scope.get(AppInstance.class)).getPersistenceKey(), scope.setOf(ComponentKey.of(MediaHelper.class)), scope.providerOf(UserAgentSource.class), (Executor) scope.getByKey(this.container));
            case 1:
                return FirebaseMessagingRegistrar.a(this.container, scope);
            case 2:
                return FirebasePerfRegistrar.b(this.container, scope);
            default:
                return RemoteConfigRegistrar.a(this.container, scope);
        }
    }
}
