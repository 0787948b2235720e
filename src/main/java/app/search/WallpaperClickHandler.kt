/*
 * Serves as the ad-completion callback for a tapped wallpaper, navigating to the detail screen
 * with the wallpaper in a Bundle under "wallpaper".
 */
package app.search

import android.os.Bundle
import app.ads.session.AdSession
import com.wp5.data.model.WallpaperModel
import com.wp5.R
import com.wp5.screen.search.SearchFragment

class WallpaperClickHandler(
    private val fragment: SearchFragment,
    private val wallpaper: WallpaperModel
) : (AdSession) -> Unit {

    override fun invoke(session: AdSession) {
        // The AdSession argument is not read, and when navController is null the navigation is
        // skipped without error.
        fragment.navController?.navigate(
            R.id.action_searchFragment_to_detailFragment,
            Bundle().apply {
                putSerializable("wallpaper", wallpaper)
            },
            null
        )
    }
}
