/*
 * Records the result of one AdMob interstitial load on the session and reports it with the
 * listener's onStart, on both success and failure. Success sets success and data, and presentAd
 * later reads data. Failure sets a failure reason and an error. Both paths store a NetworkInfo
 * with ADMOB, the ad source name and the response info.
 */
package ads

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NetworkInfo
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobInterstitialLoadCallback(
    private val adapter: AdmobInterstitialAdapter,
    private val listener: CompositeAdVisitor,
    private val session:AdSession
    ): InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adapter.log.i("Interstitial load failed: code=${adError.code}, message=${adError.message}")
        // Code 3 means the network had no ad to fill the request
        session.state = if (adError.code == 3) AdFailureReason.NETWORK_NO_FILL else AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.AdmobError(adError.message, adError)
        session.loader = NetworkInfo(
            Network.ADMOB,
            adError.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
            adError.responseInfo,
        )
        listener.onStart(session)
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        adapter.log.i("Interstitial loaded successfully - source: ${ad.responseInfo.loadedAdapterResponseInfo?.adSourceName}")
        session.success = true
        session.data = ad
        session.loader = NetworkInfo(
            Network.ADMOB,
            ad.responseInfo.loadedAdapterResponseInfo?.adSourceName,
            ad.responseInfo,
        )
        listener.onStart(session)
    }
}
