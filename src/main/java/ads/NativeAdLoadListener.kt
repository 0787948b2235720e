/*
 * Turns an AdMob native load failure into session state and reports it to the load visitor;
 * success handling comes from the AdmobSessionAdListener base.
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

class NativeAdLoadListener(
    private val adUnit: NativeAdUnit,
    private val session: AdSession,
    private val listener2: CompositeAdVisitor,
) : AdmobSessionAdListener(adUnit, session) {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adUnit.log.i("Native ad load failed: code=${adError.code}, message=${adError.message}")
        // Only ERROR_CODE_NO_FILL maps to NETWORK_NO_FILL; every other code, such as a network
        // error, counts as NETWORK_LOAD_FAILED.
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
        // Called last so the visitor sees the reason, error and network info already set.
        listener2.onLoadFinished(session)
    }
}
