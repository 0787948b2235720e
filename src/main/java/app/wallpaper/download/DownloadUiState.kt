/*
 * Wallpaper list with loading flag; error holds a message or null.
 */
package app.wallpaper.download

import com.wp5.data.model.WallpaperModel

internal data class DownloadUiState(
    val wallpapers: List<WallpaperModel>,
    val isLoading: Boolean,
    val error: String?
)
