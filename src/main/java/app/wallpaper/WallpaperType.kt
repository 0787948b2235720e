package app.wallpaper

/**
 * Kind of wallpaper a saved item holds. The live wallpaper engine and the apply paths only name
 * the video kind.
 */
enum class WallpaperType {
    LIVE_WALLPAPER
}
