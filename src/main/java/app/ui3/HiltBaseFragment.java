/*
 * Base fragment that creates its component on first use and wraps its context and inflater so that
 * lookups go through that component. Both onAttach overloads build the context wrapper and fetch
 * the component once per instance, guarded by the injected flag. The Activity overload also
 * requires that any existing wrapper was built over the same Activity.
 */
package app.ui3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.wp5.base.BaseFragmentNamed;
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment;

import generated.ComponentSource;
import inject.FragmentComponentSource;
import inject.InjectedContextWrapper;
import support.Checks;
import support.CoroutineRunner;

public abstract class HiltBaseFragment<VB extends ViewBinding> extends BaseFragmentNamed<VB> implements ComponentSource {
    public InjectedContextWrapper contextWrapper;
    public boolean disableContextFix;
    /**
     * Volatile so that the double-checked creation in getComponent hands a fully built manager to
     * other threads.
     */
    public volatile FragmentComponentSource componentManager = null;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // generated.ComponentSource
    public final Object getComponent() {
        // The outer null test skips locking once the manager exists; the inner test stops two
        // threads that both saw null from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentSource(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // The wrapper and the flag are set together on first need and then kept; the flag is
            // read from the base context at that moment.
            this.contextWrapper = new InjectedContextWrapper(super.getContext(), this);
            this.disableContextFix = CoroutineRunner.isContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context, this returns null unless disableContextFix is set, in which case
        // the wrapper is still built and returned.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.google.android.play.core.appupdate.b_2.d0(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new InjectedContextWrapper(layoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InjectedContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        // An existing wrapper whose unwrapped context differs from this Activity makes the state
        // check below fail with its message.
        if (wrapper != null && FragmentComponentSource.unwrapContext(wrapper) != activity) {
            sameActivity = false;
        }
        Checks.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) getComponent();
            // Subclasses are expected to be the double wallpaper screen.
            DoubleWallpaperFragment fragment = (DoubleWallpaperFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentInjector injector = (FragmentInjector) getComponent();
            DoubleWallpaperFragment fragment = (DoubleWallpaperFragment) this;
            injector.getClass();
        }
    }
}
