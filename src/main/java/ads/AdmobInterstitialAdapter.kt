/*
 * Loads and shows AdMob interstitials through an AdSession. loadAd2 creates a session that holds
 * the request and starts an SDK load with the application context. AdmobInterstitialLoadCallback
 * then stores the loaded ad in session.data. presentAd must come after a successful load, because
 * it reads the ad back from session.data, attaches the fullscreen and paid-event callbacks, and
 * then shows the ad.
 */
package ads

import android.app.Activity
import app.ads.config.HakiContextProvider
import app.ads.session.InterstitialAd2
import app.ads.session.AdRequest2
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.interstitial.InterstitialAd

open class AdmobInterstitialAdapter(
    unitId: String
    ) : AdmobBaseAdapter(unitId), InterstitialAd2 {
    final override fun type(): AdType = AdType.INTERSTITIAL
    override fun loadAd2(
        request: AdRequest2,
        listener: CompositeAdVisitor
    ) {
        log.v("Starting interstitial load for unitId: $unitId")
        val session = AdSession(this, listener)
        session.request = request
        InterstitialAd.load(
            HakiContextProvider.instance.getHakiApplication(),
            unitId, createAdRequest(),
            AdmobInterstitialLoadCallback(this, listener, session)
        )
    }

    final override fun presentAd(
        activity: Activity,
        session: AdSession
    ) {
        log.v("Attempting to show interstitial ad")
        (session.data as? InterstitialAd)?.apply {
            fullScreenContentCallback = AdmobFullScreenCallback(this@AdmobInterstitialAdapter, session)
            onPaidEventListener = AdRevenueListener(session)
            show(activity)
        } ?: run {
            log.v("Unable to show ad - adInstance is null or not InterstitialAd")
        }
    }

    override val log by LogTagDelegate("AdmobInterstitial")
}
