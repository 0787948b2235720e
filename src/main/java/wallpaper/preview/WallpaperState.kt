/*
 * Snapshot of preview state: current wallpaper, random suggestions, video state.
 */
package wallpaper.preview

import com.wp5.data.model.WallpaperModel

data class WallpaperState(
    val wallpaper: WallpaperModel?,
    val randomWallpapers: List<WallpaperModel>,
    val videoState: VideoState
)
