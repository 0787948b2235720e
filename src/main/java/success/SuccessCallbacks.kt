/*
 * Kind 0 reads the wallpaper argument, and any other kind calls showAd for the see-all
 * interstitial with SuccessLambda kind 3.
 */
package success

import ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.success.SuccessFragment

class SuccessCallbacks(
    private val fragment: SuccessFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // The non-null cast throws if the argument is missing.
        0 -> fragment.arguments?.getSerializable("KEY_WALLPAPER") as WallpaperModel
        else -> showAd("scSuccess_SeeAll_CLICK", AdType.INTERSTITIAL, SuccessLambda(fragment, 3))
    }
}
