package wallpaper

/** The set-wallpaper target (home, lock or both) under the names the screens use. */
typealias WallpaperTarget = app.wallpaper.WallpaperScreen
typealias FragmentTag = app.wallpaper.WallpaperScreen
