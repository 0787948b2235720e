package wallpaper.preview

import com.wp5.data.model.WallpaperModel

/**
 * Stores the wallpaper and then updates its favourite flag.
 */
suspend fun WallpaperViewModel.updateFavouriteJob(wallpaper: WallpaperModel) {
    // The wallpaper must be stored before its favourite flag can be updated
    try {
        localStore.enqueueWallpaper(wallpaper)
    } catch (e: Exception) {
        // If storing fails, the favourite update is skipped; a failed update itself is ignored.
        return
    }

    try {
        localStore.enqueueFavoriteUpdate(
            wallpaper.id.toString(),
            wallpaper.isFavourite
        )
    } catch (e: Exception) {
        // Ignored
    }
}
