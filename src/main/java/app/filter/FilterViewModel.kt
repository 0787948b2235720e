package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wp5.views.FilterType
import kotlinx.coroutines.flow.MutableStateFlow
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

    /** The state the filter screen lists: its wallpapers and suggested categories. */
    val wallpapers get() = uiState

    /** Loads the wallpapers of [filterType] and the suggested categories into the state. */
    fun loadWallpapers(filterType: FilterType) {
        viewModelScope.launch(block = loadWallpapersTask(this, filterType))
    }
}
