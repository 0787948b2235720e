/*
 * Pairs a wallpaper with whether its row is the current, animated one.
 */
package app.ui3

import com.wp5.data.model.WallpaperModel

data class WallpaperItem(
    val wallpaper: WallpaperModel,
    val isCurrentItem: Boolean,
)
