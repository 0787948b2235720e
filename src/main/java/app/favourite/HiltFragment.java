/*
 * Base fragment that wraps its host context in a T8.h_2 built from that context and this fragment,
 * and creates one T8.f_2 on first use for all calls to a(). Both onAttach overloads build the
 * wrapper before running a one-time step guarded by the injected flag. getContext and
 * onGetLayoutInflater hand out the wrapper instead of the raw host context, so code that asks this
 * fragment for a context gets the wrapper.
 */
package app.favourite;

import Zb.l_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.wp5.base.BaseFragmentNamed;
import com.wp5.screen.favourite.FavouriteFragment;

/**
 * A base class for fragment that should be injected.
 */
public abstract class HiltFragment<VB extends ViewBinding> extends BaseFragmentNamed<VB> implements V8.b_2 {
    /**
     * Stays null until initComponentContext runs; later calls reuse the same instance.
     */
    public T8.h_2 componentContext;
    /**
     * Result of l_2.F on the host context, read by getContext when super.getContext() is null.
     */
    public boolean hasComponentContext;

    /** Whether the fragment is injected. */
    public boolean injected = false;

    /**
     * volatile so the unlocked null check in a() sees a fully built instance.
     */
    public volatile T8.f_2 component;

    // Creates the component manager on first use, with double-checked locking.
    @Override
    public final Object a() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new T8.f_2(this);
                }
            }
        }
        return component.a();
    }

    /**
     * Lock for the first creation of component; it is set when the instance is built, before any
     * call to a().
     */
    public final Object componentLock = new Object();

    public final void initComponentContext() {
        if (componentContext == null) {
            componentContext = new T8.h_2(super.getContext(), this);
            hasComponentContext = l_2.F(super.getContext());
        }
    }

    @Override
    public final android.content.Context getContext() {
        // Returns null only when there is no host context and l_2.F had reported false or never
        // ran; otherwise the wrapper is returned, even when super.getContext() is null.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited default factory is passed to d0, whose result is returned unchanged.
        return com.google.android.play.core.appupdate.b_2.d0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        // The flag makes this step run once even if both onAttach overloads run for the same
        // attach.
        if (!injected) {
            injected = true;
            // Nothing is injected; the component and this fragment are only type-checked.
            FavouriteFragmentInjector injector = (FavouriteFragmentInjector) a();
            FavouriteFragment bindable = (FavouriteFragment) this;
            injector.getClass();
        }
    }

    /**
     * Inflates views with a context wrapper bound to this fragment.
     */
    @Override
    public final android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper built from the inflater and this fragment, so views it inflates
        // get that wrapper as their context.
        return inflater.cloneInContext(new T8.h_2(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        T8.h_2 contextWrapper = componentContext;
        // The condition holds on first attach, when there is no wrapper yet, or when T8.f_2.c of
        // the existing wrapper returns this same activity.
        Zb.d_2.j(
                contextWrapper == null || T8.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            FavouriteFragmentInjector injector = (FavouriteFragmentInjector) a();
            FavouriteFragment bindable = (FavouriteFragment) this;
            injector.getClass();
        }
    }
}
