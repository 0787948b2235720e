/*
 * Reports the result of a banner load back into its AdSession. Unlike the app open callback,
 * success does not set session.data, because AdmobBannerAd.loadAd2 stores the AdView there before
 * starting the load. Both outcomes finish with callback.onStart on the same session, and success
 * or failure is shown only by session.success or session.state. The source details are read from
 * the view or the error, and either may lack response info.
 */
package ads

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NetworkInfo
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerLoadListener(
        private val owner: AdmobBannerAd,
        private val session: AdSession,
        private val view: BaseAdView,
        private val callback: CompositeAdVisitor
) : InlineAdListener(owner, session) {

    override fun onAdLoaded() {
        owner.log.i("Banner ad loaded successfully - source: ${view.responseInfo?.loadedAdapterResponseInfo?.adSourceName}")

        session.success = true
        // The view's responseInfo can be null, and then adSourceName is null too.
        session.loader = NetworkInfo(
            network = Network.ADMOB,
            adSourceName = view.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
            responseInfo = view.responseInfo
        )

        callback.onStart(session)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        owner.log.i("Banner ad load failed: code=${error.code}, message=${error.message}")

        // The mapping is the same as for app open ads: no-fill becomes NETWORK_NO_FILL, and every
        // other code becomes NETWORK_LOAD_FAILED.
        session.state =
            if (error.code == AdRequest.ERROR_CODE_NO_FILL) AdFailureReason.NETWORK_NO_FILL
            else AdFailureReason.NETWORK_LOAD_FAILED
        session.error = AdapterError.AdmobError(error.message, error)
        session.loader = NetworkInfo(
            network = Network.ADMOB,
            adSourceName = error.responseInfo?.loadedAdapterResponseInfo?.adSourceName,
            responseInfo = error.responseInfo
        )

        callback.onStart(session)
    }
}
