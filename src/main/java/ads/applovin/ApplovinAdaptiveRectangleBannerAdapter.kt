/*
 * Builds the MREC-format MaxAdView used as the rectangle banner. Loading, listeners and rendering
 * are inherited unchanged from ApplovinBannerAdapter, whose loadAd calls createAdView.
 */
package ads.applovin

import android.app.Activity
import android.widget.FrameLayout
import app.ads.session.RectangleBannerAd
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import timber.log.Timber

internal class ApplovinAdaptiveRectangleBannerAdapter(unitId: String) :
    ApplovinBannerAdapter(unitId), RectangleBannerAd {

    override val log: Timber.Tree by LogTagDelegate("ApplovinBannerAdaptiveRectangle")

    override fun type(): AdType = AdType.BANNER_ADAPTIVE_RECTANGLE

    override fun createAdView(activity: Activity): MaxAdView {
        val instance = MaxAdView(unitId, MaxAdFormat.MREC, activity)
        // Size is fixed at 300x250 dp converted to pixels, so on a screen with density 2.0 the
        // view is laid out at 600x500 px.
        val width = AppLovinSdkUtils.dpToPx(activity, 300)
        val height = AppLovinSdkUtils.dpToPx(activity, 250)
        instance.layoutParams = FrameLayout.LayoutParams(width, height)
        log.d("[APPLOVIN_BANNER_MREC_ADVIEW] MaxAdView created with unitId=$unitId, format=MREC, size=${width}x$height")
        return instance
    }
}
