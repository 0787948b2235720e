/*
 * Overrides the empty load callbacks of InlineAdListener to record a banner's load result on its
 * AdSession and report it through onStart. Clicks and display failures stay with the base class.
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

internal class ApplovinBannerLoadListener(
    override val adapter: ApplovinBannerAdapter, override val session: AdSession,
    private val callback: CompositeAdVisitor
) : InlineAdListener(adapter, session) {

    override fun onAdLoaded(ad: MaxAd) {
        adapter.log.i("[APPLOVIN_BANNER_LOAD_SUCCESS] Banner ad loaded successfully from network: ${ad.networkName} - Revenue: ${ad.revenue}, Format: ${ad.format}")
        session.success = true
        session.loader = NetworkInfo(Network.APPLOVIN, ad.networkName, ad)
        callback.onStart(session)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adapter.log.i("[APPLOVIN_BANNER_LOAD_FAIL] Error: code=${error.code}, message=${error.message}")
        session.state = AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.ApplovinError(error.message, error)
        // On failure the loader keeps the MaxError and no ad source name, while success stores the
        // MaxAd with its network name. Both cases still end in onStart.
        session.loader = NetworkInfo(Network.APPLOVIN, null, error)
        callback.onStart(session)
    }
}
