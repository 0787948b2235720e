/*
 * Acts as the loadAd callback that navigates from the home page to a wallpaper screen; the
 * AdSession it receives is not read. kind 0 opens the detail screen under KEY_WALLPAPER. kind 1
 * opens the preview with categoryId replaced by the page's category id. Any other kind opens the
 * preview with the wallpaper's own categoryId.
 */
package app.home

import android.os.Bundle
import app.ads.session.AdSession
import com.wp5.R
import com.wp5.data.model.WallpaperModel

class WallpaperNavigation(
    private val fragment: HomePageFragment,
    private val wallpaper: WallpaperModel,
    private val kind: Int
) : (AdSession) -> Unit {
    /**
     * If the fragment's navController is null, no navigation happens.
     */
    override fun invoke(result: AdSession) {
        when (kind) {
            0 -> {
                fragment.navController?.navigate(
                    R.id.wallpaperDetailFragment,
                    Bundle().apply {
                        putSerializable("KEY_WALLPAPER", wallpaper)
                    },
                    null
                )
            }
            1 -> {
                fragment.navController?.navigate(
                    R.id.previewFragment,
                    Bundle().apply {
                        // Tags the wallpaper with the tab it was opened from; for example, a
                        // wallpaper tapped on a category with id 7 reaches the preview with
                        // categoryId 7.
                        putSerializable("wallpaper", wallpaper.copy(categoryId = fragment.category.id))
                    },
                    null
                )
            }
            else -> {
                fragment.navController?.navigate(
                    R.id.previewFragment,
                    Bundle().apply {
                        // Copying with its own categoryId gives an equal new instance, so the
                        // preview sees the wallpaper's original category.
                        putSerializable("wallpaper", wallpaper.copy(categoryId = wallpaper.categoryId))
                    },
                    null
                )
            }
        }
    }
}
