/*
 * Handles a wallpaper tile tap by requesting an interstitial ad through loadAd and passing a
 * WallpaperClickHandler as its callback to open the detail screen.
 */
package app.search

import app.ads.loadAd
import app.epoxy.models.WallpaperClickListener
import com.android.haki.ads.base.AdType
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.search.SearchFragment

class SearchItemClickListener(
    private val fragment: SearchFragment,
    private val isSuggestion: Boolean
) : WallpaperClickListener {

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        // The flag only picks the ad placement key, and both branches build the same kind of
        // callback.
        if (isSuggestion) {
            "scSearch_SuggestItem_CLICK".loadAd(
                adType = AdType.INTERSTITIAL,
                callback = WallpaperClickHandler(fragment, wallpaper)
            )
        }
        else {
            "scSearch_ResultItem_CLICK".loadAd(
                adType = AdType.INTERSTITIAL,
                callback =  WallpaperClickHandler(fragment, wallpaper)
            )
        }
    }
}
