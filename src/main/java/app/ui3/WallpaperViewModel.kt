package app.ui3

import androidx.lifecycle.ViewModel
import app.data.local.WallpaperStore
import app.data.wallpaper.WallpaperRepository
import com.wp5.MyApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the state that the load continuations write and the screen reads.
 */
class WallpaperViewModel(
    val fetchUseCase: WallpaperStore,
    val repository: WallpaperRepository,
    val context: MyApplication,
) : ViewModel() {

    /**
     * Public and mutable so the continuations can publish into it. It starts from the default
     * state.
     */
    val _uiState = MutableStateFlow(WallpaperUiState())
    /**
     * Read-only view for observers.
     */
    val uiState: StateFlow<WallpaperUiState> = _uiState.asStateFlow()
}
