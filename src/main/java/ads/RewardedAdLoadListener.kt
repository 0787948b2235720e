/*
 * Receives the result of one rewarded ad load and records it on the shared AdSession before
 * notifying the load visitor. Each outcome ends with one onLoadFinished call, so the visitor reads
 * the session state to tell success from failure.
 */
package ads

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NetworkInfo
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Takes the visitor before the session, the reverse of NativeAdLoadListener's order.
 */
class RewardedAdLoadListener(
    private val adUnit: RewardedAdUnit,
    private val listener: CompositeAdVisitor,
    private val session: AdSession,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adUnit.log.i("Rewarded ad load failed: code=${adError.code}, message=${adError.message}")
        // NO_FILL is kept apart from every other failure code, which all become
        // NETWORK_LOAD_FAILED.
        val failureReason = if (adError.code == AdRequest.ERROR_CODE_NO_FILL) {
            AdFailureReason.NETWORK_NO_FILL
        } else {
            AdFailureReason.NETWORK_LOAD_FAILED
        }
        session.failureReason = failureReason
        session.error = AdapterError.AdmobError(
            message = adError.message,
            data = adError
        )
        session.networkInfo = NetworkInfo(
            network = Network.ADMOB,
            name = adError.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
            data = adError.responseInfo
        )
        listener.onLoadFinished(session)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        adUnit.log.i("Rewarded ad loaded successfully - source: ${ad.responseInfo.loadedAdapterResponseInfo?.adSourceName}")
        // isLoaded and adInstance are set only here; presentAd later reads adInstance back from
        // this session.
        session.isLoaded = true
        session.adInstance = ad
        session.networkInfo = NetworkInfo(
            network = Network.ADMOB,
            name = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName,
            data = ad.responseInfo
        )
        listener.onLoadFinished(session)
    }
}
