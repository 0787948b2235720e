/*
 * Base listener for AppLovin inline ads. Load callbacks are open with empty bodies for subclasses
 * to fill, display and hide are final no-ops, and expand and collapse are only logged. Both click
 * paths, view and native, forward onClicked to the session's callback, which may be null.
 */
package ads.applovin

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import com.android.haki.ads.base.AdapterError
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener

abstract class InlineAdListener constructor(
    open val adapter: ApplovinInlineAdapter, open val session: AdSession
) : MaxNativeAdListener(), MaxAdViewAdListener {

    /**
     * Left empty, so a subclass that does not override it reports no load success.
     */
    override fun onAdLoaded(ad: MaxAd) {

    }

    /**
     * Banner display and hide produce no visitor callbacks, and subclasses cannot add them.
     */
    final override fun onAdDisplayed(ad: MaxAd) {

    }

    final override fun onAdHidden(ad: MaxAd) {

    }

    final override fun onNativeAdClicked(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_INLINE_CLICKED] Native ad clicked from network: ${ad.networkName}")
        session.callback?.onClicked(session)
    }

    final override fun onAdExpanded(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_INLINE_EXPANDED] Ad expanded from network: ${ad.networkName}")
    }

    final override fun onAdCollapsed(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_INLINE_COLLAPSED] Ad collapsed from network: ${ad.networkName}")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

    }

    /**
     * Display failure marks SHOW_FAILED and stores the wrapped error before telling the visitor.
     */
    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adapter.log.i("[APPLOVIN_INLINE_DISPLAY_FAILED] Error: code=${error.code}, message=${error.message}")
        session.state = AdFailureReason.SHOW_FAILED
        session.error = AdapterError.ApplovinError(error.message, error)
        session.callback?.onShowFailed(session)
    }

    final override fun onAdClicked(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_INLINE_CLICKED] Ad clicked from network: ${ad.networkName}")
        session.callback?.onClicked(session)
    }
}
