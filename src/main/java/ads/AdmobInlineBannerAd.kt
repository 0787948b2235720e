/*
 * Sizes the banner as an inline adaptive ad for the current orientation, using the width of the
 * request's container view; the height is left for the ad SDK to choose.
 */
package ads

import android.content.Context
import app.ads.session.AdRequest2
import app.ads.session.BannerAdaptiveRectangleAd
import app.ui.AdViewUtils
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdSize

open class AdmobInlineBannerAd(unitId: String) : AdmobBannerAd(unitId), BannerAdaptiveRectangleAd {

    final override fun type(): AdType = AdType.BANNER_ADAPTIVE_RECTANGLE

    final override fun calculateAdSize(context: Context, request: AdRequest2): AdSize =
        AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
            context,
            AdViewUtils.getAdWidth(context, request.adView)
        )
}
