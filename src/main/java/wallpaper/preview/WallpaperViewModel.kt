package wallpaper.preview

import Bb.V_2
import Bb.Z_2
import androidx.lifecycle.ViewModel
import wallpaper.data.remote.WallpaperRepository

class WallpaperViewModel(
    val repository: WallpaperRepository,
    val localStore: app.data.wallpaper.WallpaperRepository
) : ViewModel() {

    fun setLive(isLive: Boolean?) {
        uiState.value = uiState.value.copy(
            videoState = uiState.value.videoState.copy(isLive = isLive)
        )
    }


    /**
     * Starts with no wallpaper, an empty related list, and a video state of three false flags and
     * -1.
     */
    val uiState = Z_2.b(PreviewState(null, emptyList(), VideoState(false, false, false, -1)))
    val uiStateFlow = V_2(uiState)
}
