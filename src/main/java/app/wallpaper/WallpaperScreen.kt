package app.wallpaper

/** Where a static wallpaper is set: the home screen, the lock screen, or both. */
enum class WallpaperScreen {
    HOME, LOCK, BOTH
}

/** The same target under the names the preview code uses. */
typealias ApplyTarget = WallpaperScreen
typealias ImageTarget = WallpaperScreen
typealias AppLogger = WallpaperScreen
