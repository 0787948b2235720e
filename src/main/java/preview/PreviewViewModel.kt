package preview

/** The preview pager's view model (wallpaper.preview.WallpaperViewModel). */
typealias PreviewViewModel = wallpaper.preview.WallpaperViewModel
