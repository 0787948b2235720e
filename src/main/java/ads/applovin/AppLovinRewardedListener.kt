/*
 * Records rewarded-ad load results in the session and notifies the callback through onStart on
 * both success and failure. The callback distinguishes the two by session.success, state and
 * error.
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

class AppLovinRewardedListener(
    override val adapter: AppLovinRewardedAdapter,
    override val session: AdSession,
    private val callback: CompositeAdVisitor
) : FullscreenAdListener(adapter, session) {
    override fun onAdLoaded(maxAd: MaxAd) {
        adapter.log.i("[APPLOVIN_REWARDED_LOAD_SUCCESS] Ad loaded successfully from network: ${maxAd.networkName} - Revenue: ${maxAd.revenue}, Format: ${maxAd.format}")
        // session.data is not touched here because the adapter already stored the MaxRewardedAd
        // before loading.
        session.success = true
        session.loader = NetworkInfo(Network.APPLOVIN, maxAd.networkName, maxAd)
        callback.onStart(session)
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        adapter.log.i("[APPLOVIN_REWARDED_LOAD_FAIL] Error: code=${maxError.code}, message=${maxError.message}")
        session.state = AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.ApplovinError(maxError.message, maxError)
        // The network name is null on failure, and the MaxError takes the place the loaded MaxAd
        // fills on success.
        session.loader = NetworkInfo(Network.APPLOVIN, null, maxError)
        callback.onStart(session)
    }
}
