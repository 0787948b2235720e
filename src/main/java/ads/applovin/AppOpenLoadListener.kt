/*
 * Turns the load result of one MAX app open ad into state on its AdSession and hands that session
 * back to the visitor through onStart. Display, click, hide and reward events come from the
 * FullscreenAdListener base.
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

internal class AppOpenLoadListener(
    override val adapter: ApplovinAppOpenAdapter, override val session: AdSession,
    private val callback: CompositeAdVisitor
) : FullscreenAdListener(adapter, session) {

    override fun onAdLoaded(ad: MaxAd) {
        adapter.log.i("[APPLOVIN_APP_OPEN_LOAD_SUCCESS] Ad loaded successfully from network: ${ad.networkName} - Revenue: ${ad.revenue}, Format: ${ad.format}")
        // Success and failure both end in callback.onStart, so the visitor tells them apart by
        // success versus the state and error set on failure.
        session.success = true
        session.loader = NetworkInfo(Network.APPLOVIN, ad.networkName, ad)
        callback.onStart(session)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        adapter.log.i("[APPLOVIN_APP_OPEN_LOAD_FAIL] Error: code=${error.code}, message=${error.message}")
        session.state = AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.ApplovinError(error.message, error)
        session.loader = NetworkInfo(Network.APPLOVIN, null, error)
        callback.onStart(session)
    }
}
