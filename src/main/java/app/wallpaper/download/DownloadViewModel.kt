/*
 * Keeps the downloads screen's state in a StateFlow that starts empty and not loading. Loading
 * starts once when the view model is created, and collectDownloads writes each emitted state into
 * the download fragment's views.
 */
package app.wallpaper.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.wallpaper.WallpaperRepository
import autochange.WallpaperClickListener
import com.wp5.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The downloads list: the stored wallpapers whose files are in app storage (WallpaperLoader). */
class DownloadViewModel(val repository: WallpaperRepository) : ViewModel() {
    internal val state = MutableStateFlow(DownloadUiState(emptyList(), false, null))
    internal val uiState get() = state

    init {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch { WallpaperLoader(this@DownloadViewModel).load() }
    }

    /** Shows each state on the listener's screen: progress, the empty notice or the grid. */
    suspend fun collectDownloads(listener: WallpaperClickListener) {
        // This call suspends for as long as the flow is collected. A state that arrives while the
        // fragment is not a DownloadFragment with a binding is skipped, and collection continues.
        uiState.collect { state ->
            val binding = (listener.fragment as? com.wp5.screen.download.DownloadFragment)?.binding ?: return@collect
            binding.progressBar.visibility = if (state.isLoading) android.view.View.VISIBLE else android.view.View.GONE
            // While loading, the empty notice stays hidden even with no wallpapers, so it does not
            // show before the first result.
            val empty = state.wallpapers.isEmpty() && !state.isLoading
            binding.llEmpty.root.visibility = if (empty) android.view.View.VISIBLE else android.view.View.GONE
            binding.rvWallpapers.visibility = if (empty) android.view.View.GONE else android.view.View.VISIBLE
            if (empty) {
                binding.llEmpty.tvNoDataTitle.setText(R.string.no_download_title)
                binding.llEmpty.tvNoDataDescription.setText(R.string.no_download_description)
            } else {
                // The grid is rebuilt from the full list on each non-empty state.
                binding.rvWallpapers.withModels { wallpaperGrid(this, state.wallpapers, "scDownload_INLINE_ItemList", listener) }
            }
        }
    }
}
