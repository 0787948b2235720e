/*
 * Pairs a wallpaper's URI with its wallpaper type.
 */
package app.wallpaper

import android.net.Uri

data class WallpaperItem(
    val uri: Uri, val type: WallpaperType
)
