/*
 * Sizes the banner as an inline adaptive ad: the width comes from the request's container view,
 * and the maximum height is a dimension resource converted to pixels, with any fraction truncated.
 */
package ads

import android.content.Context
import app.ads.session.AdRequest2
import app.ads.session.BannerAdaptiveAd
import app.ui.AdViewUtils
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdSize

open class AdmobAdaptiveBannerAd(unitId: String) : AdmobBannerAd(unitId), BannerAdaptiveAd {

    final override fun type(): AdType = AdType.BANNER_ADAPTIVE

    final override fun calculateAdSize(context: Context, request: AdRequest2): AdSize {
        return AdSize.getInlineAdaptiveBannerAdSize(
            AdViewUtils.getAdWidth(context, request.adView),
            context.resources.getDimension(2131165276).toInt()
        )
    }
}
