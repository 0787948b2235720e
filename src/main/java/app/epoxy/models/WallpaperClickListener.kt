/*
 * Wallpaper tap callbacks; the long-click one defaults to doing nothing.
 */
package app.epoxy.models

import com.wp5.data.model.WallpaperModel

interface WallpaperClickListener{
    fun onWallpaperClick(wallpaper: WallpaperModel)
    fun onWallpaperLongClick(wallpaper: WallpaperModel) {}
}
