package app.filter

import Bb.Z_2
import androidx.lifecycle.ViewModel
import wallpaper.data.remote.WallpaperRepository

class FilterViewModel(
    val repository: WallpaperRepository
) : ViewModel() {

    /**
     * Starts empty, not loading, with no error.
     */
    val mutableState = Z_2.b(
        FilterUiState(
            wallpapers = emptyList(),
            suggestedCategories = emptyList(),
            isLoading = false,
            error = null
        )
    )
    /**
     * Same object as mutableState, so uiState readers see every update.
     */
    val uiState = mutableState
}
