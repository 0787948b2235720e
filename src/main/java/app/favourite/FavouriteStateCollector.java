/*
 * Coroutine body that renders one favourites UI state onto the fragment's binding: a spinner while
 * loading, an empty-state panel when the list is empty and loading is done, or the wallpaper list
 * otherwise. create copies the fragment reference and stores the incoming state. invoke builds a
 * fresh instance for each emitted state and runs invokeSuspend once. invokeSuspend reads the
 * stored state, never suspends and always returns Unit.
 */
package app.favourite;

import app.ui.ActionHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.wp5.databinding.FragmentFavouriteBinding;
import com.wp5.screen.favourite.FavouriteFragment;

public final class FavouriteStateCollector extends SuspendLambda implements Function2 {

    public Object state;
    public final FavouriteFragment fragment;

    public FavouriteStateCollector(FavouriteFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FavouriteStateCollector collector = new FavouriteStateCollector(this.fragment, continuation);
        // The emitted value is kept here because invokeSuspend receives only Unit and must read
        // the state from this field.
        collector.state = value;
        return collector;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        FavouriteStateCollector collector = (FavouriteStateCollector)this.create((FavouriteUiState) value, (Continuation) continuation);
        collector.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2.u_2.T(result);
        FavouriteUiState uiState = (FavouriteUiState)this.state;
        FavouriteFragment fragment = this.fragment;
        FragmentFavouriteBinding binding = (FragmentFavouriteBinding)fragment.getBinding();
        // With no binding the state is skipped and nothing is rendered.
        if (binding != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the progress bar shows exactly while
            // loading is true.
            binding.progressBar.setVisibility(uiState.isLoading() ? 0 : 8);
            // An empty list that is still loading takes the else branch, so the list view stays
            // visible next to the spinner rather than the empty panel.
            if (uiState.getWallpapers().isEmpty() && !uiState.isLoading()) {
                binding.llEmpty.getRoot().setVisibility(0);
                binding.llEmpty.tvNoDataTitle.setText(fragment.getString(2132017544));
                binding.llEmpty.tvNoDataDescription.setText(fragment.getString(2132017545));
                binding.rvWallpapers.setVisibility(8);
            } else {
                binding.llEmpty.getRoot().setVisibility(8);
                binding.rvWallpapers.setVisibility(0);
                // The handler gets the current state and the fragment together with the code 14.
                binding.rvWallpapers.m(new ActionHandler(14, uiState, fragment));
            }
        }

        return Unit.INSTANCE;
    }
}
