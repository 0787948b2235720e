/*
 * Holds the success screen's related-wallpaper list, which starts empty. LoadRelatedCoroutine
 * writes it through privateState, and observers read it through the read-only uiState.
 */
package success

import androidx.lifecycle.ViewModel
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import wallpaper.data.remote.WallpaperRepository

class SuccessViewModel(
    val repository: WallpaperRepository,
) : ViewModel() {
    val privateState = MutableStateFlow<List<WallpaperModel>>(emptyList())
    val uiState: StateFlow<List<WallpaperModel>> = privateState
    val pageSize = 18
}
