package app.favourite;

import app.data.wallpaper.WallpaperRepository;

import Bb.Z_2;
import Bb.f0_2;

import S9.u_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;

import yb.F_2;

public final class FavouriteViewModel extends ViewModel {

    public final WallpaperRepository repository;
    public final f0_2 mutableState;
    public final f0_2 uiState;

    public FavouriteViewModel(WallpaperRepository wallpaperRepository) {
        this.repository = wallpaperRepository;
        this.mutableState = Z_2.b(new FavouriteUiState(null, u_2.b, false));
        // uiState is the same object as mutableState, not a separate read-only view.
        this.uiState = this.mutableState;
        // Loading starts in the constructor, before anything observes uiState.
        F_2.v(d0_2.j(this), null, null, new LoadFavouritesJob(this, null), 3);
    }
}
