package app.data.local

/**
 * The local wallpaper store is the Room DAO (it carries the database the store's tasks run on).
 */
typealias WallpaperStore = app.data.wallpaper.WallpaperRepository
