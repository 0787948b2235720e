/*
 * Produces a new value on each get() call, with kind choosing which one. Kind 0 builds a
 * HeartBeatStore from a context and a key. Kind 1 builds a ContextStore from a context and an
 * AppInstance's persistence key. Any other kind runs a ComponentSpec's factory against a fresh
 * ScopedContainer over a ComponentStore. Nothing is cached between calls.
 */
package app.components;

import android.content.Context;

import container.ScopedContainer;
import core.AppInstance;
import provider.ValueProvider;
import registry.ComponentSpec;
import registry.ComponentStore;
import services.ServiceComponent;
import storage.ContextStore;

public final class ObjectProvider implements ValueProvider {
    public final Object context;
    public final int kind;
    public final Object source;

    public ObjectProvider(int kind, Object context, Object source) {
        this.kind = kind;
        this.context = context;
        this.source = source;
    }

    /**
     * Fixes kind 1, with the app stored in source and the context in context.
     */
    public ObjectProvider(AppInstance app, Context context) {
        this.kind = 1;
        this.source = app;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HeartBeatStore((Context) this.context, (String) this.source);
            case 1:
                AppInstance app = (AppInstance) this.source;
                String persistenceKey = app.getPersistenceKey();
                ServiceComponent service = (ServiceComponent) app.components.get(ServiceComponent.class);
                return new ContextStore((Context) this.context, persistenceKey);
            default:
                ComponentStore runtime = (ComponentStore) this.context;
                runtime.getClass();
                ComponentSpec component = (ComponentSpec) this.source;
                return component.factory.create(new ScopedContainer(component, runtime));
        }
    }
}
