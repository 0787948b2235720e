package app.ui3

import androidx.lifecycle.ViewModel
import app.data.local.WallpaperStore
import wallpaper.data.remote.WallpaperRepository
import com.wp5.MyApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.download.DownloadProgressDialog
import app.wallpaper.ImageTarget
import com.airbnb.epoxy.r_2
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.preview.SetsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.preview.e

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

    /** The double wallpapers the pager shows, in the state's order. */
    val wallpapers: StateFlow<List<WallpaperModel>> = _uiState
        .map { state -> state.wallpapers.filterIsInstance<WallpaperModel>() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Loads the double wallpapers, [wallpaper] (when given) first. */
    fun loadWallpapers(wallpaper: WallpaperModel?) {
        viewModelScope.launch { WallpaperLoadContinuation(this@WallpaperViewModel, wallpaper)() }
    }

    /**
     * Downloads both files of the double wallpaper unless they are there, showing the progress in
     * [dialog]; once both are stored, runs [onReady] on the main thread.
     */
    suspend fun prepare(activity: FragmentActivity, wallpaper: WallpaperModel, dialog: DownloadProgressDialog?, onReady: () -> Unit) {
        if (!wallpaper.isDownloadDouble()) {
            SetsHelper.downloadWallpaperWithProgress(activity, wallpaper) { dialog?.updateProgress(it) }
        }
        // Stored both files: the wallpaper joins the downloads in Room.
        if (wallpaper.isDownloadDouble()) ApplyWallpaperContinuation(this, wallpaper)()
        withContext(Dispatchers.Main) {
            dialog?.dismissAllowingStateLoss()
            if (wallpaper.isDownloadDouble()) onReady()
        }
    }

    /** The lock screen gets the primary image. */
    fun applyToScreen(activity: FragmentActivity, wallpaper: WallpaperModel, source: r_2) =
        source.e(wallpaper.fileDownloaded.inputStream().use { BitmapFactory.decodeStream(it) }, ImageTarget.LOCK)

    /** The home screen gets the secondary image. */
    fun setDouble(activity: FragmentActivity, wallpaper: WallpaperModel, source: r_2) =
        source.e(wallpaper.fileSecondaryDownloaded.inputStream().use { BitmapFactory.decodeStream(it) }, ImageTarget.HOME)
}
