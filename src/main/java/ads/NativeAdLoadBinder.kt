package ads

import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NetworkInfo
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native ad loaded (kind 0): the session holds the ad, its paid events go to the session, and the
 * load visitor is told.
 */
class NativeAdLoadBinder(
    private val adUnit: NativeAdUnit,
    private val session: AdSession,
    private val listener: CompositeAdVisitor,
    private val kind: Int,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        adUnit.log.i("Native ad loaded successfully - source: ${nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName}")
        session.success = true
        session.data = nativeAd
        session.loader = NetworkInfo(Network.ADMOB, nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName, nativeAd.responseInfo)
        nativeAd.setOnPaidEventListener(AdRevenueListener(session))
        listener.onStart(session)
    }
}
