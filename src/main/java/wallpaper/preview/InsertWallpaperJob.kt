package wallpaper.preview

import com.wp5.data.model.WallpaperModel

/**
 * Stores the wallpaper locally; failures are ignored.
 */
suspend fun WallpaperViewModel.insertWallpaperJob(wallpaper: WallpaperModel) {
    try {
        // Any exception from the store is swallowed, so callers never see a failed insert.
        localStore.enqueueWallpaper(wallpaper)
    } catch (e: Exception) {
        // Ignored
    }
}
