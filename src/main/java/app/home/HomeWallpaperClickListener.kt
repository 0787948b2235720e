/*
 * Handles wallpaper taps by showing an interstitial and then navigating through
 * WallpaperNavigation. kind 0 builds the ad key from the current category's thumbnail and
 * navigates with kind 1. Any other kind uses a fixed key and navigates with kind 2.
 */
package app.home

import app.ads.loadAd
import com.android.haki.ads.base.AdType
import com.wp5.data.model.WallpaperModel

class HomeWallpaperClickListener(
    private val fragment: HomePageFragment,
    private val kind: Int
) : app.epoxy.models.WallpaperClickListener {
    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        when (kind) {
            0 -> {
                val adKey = "sctab${fragment.category.thumbnail}_Item_CLICK"
                loadAd(adKey, AdType.INTERSTITIAL, callback = WallpaperNavigation(fragment, wallpaper, kind = 1))
            }
            else -> {
                loadAd("sctabHome_ItemTheme_CLICK", AdType.INTERSTITIAL, callback = WallpaperNavigation(fragment, wallpaper, kind = 2))
            }
        }
    }
}
