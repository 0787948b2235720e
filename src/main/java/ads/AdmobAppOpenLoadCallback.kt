/*
 * Handles the outcome of an app open load. Both outcomes report through listener.onStart with the
 * same session, so the consumer must check session.success or session.state to tell them apart. On
 * success the loaded ad is stored in session.data, which is where AdmobAppOpenAd.presentAd reads
 * it from. On failure the error is kept and the network info is still recorded. Both paths fill
 * session.loader with ADMOB as the network and the source name from the response info.
 */
package ads

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NetworkInfo
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.LoadAdError

class AdmobAppOpenLoadCallback(
        private val adUnit: AdmobAppOpenAd,
        private val listener: CompositeAdVisitor,
        private val session: AdSession
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        adUnit.log.i("App open ad loaded successfully - source: ${ad.responseInfo.loadedAdapterResponseInfo?.adSourceName}")

        session.success = true
        session.data = ad
        session.loader = NetworkInfo(
            network = Network.ADMOB,
            adSourceName = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName,
            responseInfo = ad.responseInfo
        )

        listener.onStart(session)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        adUnit.log.i("App open ad load failed: code=${error.code}, message=${error.message}")

        // Only the no-fill code maps to NETWORK_NO_FILL. Any other code, such as a network or
        // internal error, becomes NETWORK_LOAD_FAILED.
        session.state =
            if (error.code == AdRequest.ERROR_CODE_NO_FILL) AdFailureReason.NETWORK_NO_FILL
            else AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.AdmobError(error.message, error)
        // The error's response info may be null, and then both the source name and the response
        // info are stored as null.
        session.loader = NetworkInfo(
            network = Network.ADMOB,
            adSourceName = error.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
            responseInfo = error.responseInfo
        )

        listener.onStart(session)
    }
}
