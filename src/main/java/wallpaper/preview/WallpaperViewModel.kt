package wallpaper.preview

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.wallpaper.ImageTarget
import com.airbnb.epoxy.r_2
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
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
    val uiState = MutableStateFlow(PreviewState(null, emptyList(), VideoState(false, false, false, -1)))
    val uiStateFlow = uiState.asStateFlow()

    /** The state under the name the preview fragment reads. */
    val data get() = uiState

    /** Loads the wallpaper's related list (LoadRelatedWallpapersJob) and records it in the local store. */
    fun fetchDataForWallpaper(wallpaper: WallpaperModel) {
        uiState.value = uiState.value.copy(wallpaper = wallpaper, randomWallpapers = listOf(wallpaper))
        viewModelScope.launch { loadRelatedWallpapersJob(wallpaper) }
        viewModelScope.launch(Dispatchers.IO) { insertWallpaperJob(wallpaper) }
    }

    /** Flips the wallpaper's favourite flag and stores it (UpdateFavouriteJob). */
    fun toggleFavourite(wallpaper: WallpaperModel) {
        wallpaper.isFavourite = !wallpaper.isFavourite
        viewModelScope.launch(Dispatchers.IO) { updateFavouriteJob(wallpaper) }
    }

    /** Stores the wallpaper's favourite flag (the store's favourite update). */
    suspend fun setWallpaperFavourite(isFavourite: Boolean, id: Int) =
        localStore.enqueueFavoriteUpdate(id.toString(), isFavourite)

    /** Sets the downloaded image at uri on target (LoadWallpaperBitmapJob). */
    fun savePreviewToTarget(uri: Uri, prefs: r_2, target: ImageTarget) {
        viewModelScope.launch(Dispatchers.IO) { loadWallpaperBitmapJob(uri, prefs, target) }
    }
}
