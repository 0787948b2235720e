package viewmodel

/** The activity-wide view model under the name the preview imports it by. */
typealias WallpaperViewModel = app.wallpaper.ui.WallpaperViewModel
