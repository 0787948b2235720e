package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import wallpaper.data.remote.WallpaperRepository

class FilterViewModel(
    val repository: WallpaperRepository
) : ViewModel() {

    /**
     * Starts empty, not loading, with no error.
     */
    val mutableState = MutableStateFlow(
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

    /** The result list the screen shows. */
    val wallpapers get() = uiState.map { it.wallpapers }

    /** Loads the list for the popup's choice (LoadWallpapersTask; Random is all, Most favourite the most downloaded). */
    fun loadWallpapers(filterType: catalog.FilterType) {
        val type = when (filterType) {
            catalog.FilterType.NEWEST -> com.wp5.views.FilterType.NEWEST
            catalog.FilterType.RANDOM -> com.wp5.views.FilterType.ALL
            catalog.FilterType.FAVORITE -> com.wp5.views.FilterType.DOWNLOAD
            catalog.FilterType.VIP -> com.wp5.views.FilterType.VIP
        }
        viewModelScope.launch { loadWallpapersTask(this@FilterViewModel, type)(this) }
    }
}
