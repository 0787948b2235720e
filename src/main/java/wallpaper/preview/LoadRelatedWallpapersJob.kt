/*
 * Loads up to seven related wallpapers: for a still wallpaper, those in its category (with
 * category 0 when the id is null), and for a live one, the live list. The results are sorted by
 * SelectedFirstComparator and stored in uiState alongside the wallpaper.
 */
package wallpaper.preview

import app.ui3.SelectedFirstComparator
import com.wp5.data.model.WallpaperModel
import wallpaper.data.remote.WallpaperRepositoryImpl

suspend fun WallpaperViewModel.loadRelatedWallpapersJob(wallpaper: WallpaperModel) {
    (repository as WallpaperRepositoryImpl).let { repo ->
        (if (!wallpaper.isLive) repo.getWallpapersForCategory(
            wallpaper.categoryId?.toInt()?.toLong() ?: 0
        ) else repo.getLiveWallpapers()).toList().sortedWith(
            SelectedFirstComparator(
                wallpaper,
                1
            )
        ).take(7)
    }.let {
        uiState.value =
            uiState.value.copy(wallpaper = wallpaper, randomWallpapers = it)
    }
}
