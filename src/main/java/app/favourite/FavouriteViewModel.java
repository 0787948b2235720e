/*
 * Holds the favourites screen state in a state flow that starts with an empty list, loading false
 * and a null third value, and starts the favourites load as soon as the model is built.
 */
package app.favourite;

import app.data.wallpaper.WallpaperRepository;

import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class FavouriteViewModel extends ViewModel {

    public final WallpaperRepository repository;
    public final MutableStateFlow<FavouriteUiState> mutableState;
    public final MutableStateFlow<FavouriteUiState> uiState;

    public FavouriteViewModel(WallpaperRepository wallpaperRepository) {
        this.repository = wallpaperRepository;
        this.mutableState = StateFlowKt.MutableStateFlow(new FavouriteUiState(CollectionsKt.emptyList(), false, null));
        // Same flow object as mutableState, not a separate read-only copy.
        this.uiState = this.mutableState;
        // Runs after both flow fields are set, so the load can update the state.
        FavouriteJobsKt.launchLoadFavourites(this);
    }
}
