/*
 * Holds the wallpaper list and the current wallpaper; by default the list is empty and no
 * wallpaper is selected.
 */
package app.ui3

import com.wp5.data.model.WallpaperModel

data class WallpaperUiState(
    val wallpapers: List<Any?> = emptyList(),
    val currentWallpaper: WallpaperModel? = null
)
