/*
 * Receives AppLovin native load results for one AdSession and records the outcome in it. Success
 * and failure both end in callback.onStart. The callback can tell them apart only by
 * session.success, session.state and session.error.
 */
package ads.applovin

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NetworkInfo
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.Network
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class AppLovinNativeListener(
    override val adapter: AppLovinNativeAdapter,
    override val session: AdSession,
    private val nativeAdLoader: MaxNativeAdLoader,
    private val callback: CompositeAdVisitor
) : InlineAdListener(adapter, session) {

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, nativeAd: MaxAd) {
        adapter.log.i("[APPLOVIN_NATIVE_LOAD_SUCCESS] Native ad loaded successfully from network: ${nativeAd.networkName} - Revenue: ${nativeAd.revenue}, Format: ${nativeAd.format}")
        // This is the MaxAd that renderInline later casts from session.data and renders.
        session.data = nativeAd

        // Store the nativeAdLoader in attributes so it can be used for rendering
        session.attributes["nativeAdLoader"] = nativeAdLoader

        session.success = true
        // On success the mediated network name comes from the ad. On failure below it is null, and
        // the MaxError is kept in place of the ad.
        session.loader = NetworkInfo(Network.APPLOVIN, nativeAd.networkName, nativeAd)
        callback.onStart(session)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
        adapter.log.i("[APPLOVIN_NATIVE_LOAD_FAIL] Error: code=${maxError.code}, message=${maxError.message}")
        // The failure path sets state and error but leaves session.data and the loader attribute
        // unset, so renderInline cannot be used for this session.
        session.state = AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.ApplovinError(maxError.message, maxError)
        session.loader = NetworkInfo(Network.APPLOVIN, null, maxError)
        callback.onStart(session)
    }
}
