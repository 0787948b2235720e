/*
 * Loads and shows a MAX interstitial. loadAd builds the ad on the application context, keeps it in
 * a new AdSession's data and attaches ApplovinInterstitialLoadListener, which reports the load
 * result. presentAd reads the ad back from the session that the listener handed to the visitor, so
 * both calls must share one session.
 */
package ads.applovin

import android.app.Activity
import app.ads.session.AdRequest
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.InterstitialAd
import app.ads.config.AppContextProvider
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxInterstitialAd
import timber.log.Timber

internal class ApplovinInterstitialAdapter(unitId: String) :
    ApplovinFullscreenAdapter(unitId), InterstitialAd {

    override val log: Timber.Tree by LogTagDelegate("ApplovinInterstitial")

    override fun type(): AdType = AdType.INTERSTITIAL

    override fun loadAd(request: AdRequest, callback: CompositeAdVisitor) {
        log.v("[APPLOVIN_INTERSTITIAL_LOAD] Starting load for unitId=$unitId")
        val instance = MaxInterstitialAd(unitId, AppContextProvider.instance.getApplication())
        val session = AdSession(this, callback).also {
            it.request = request
            it.data = instance
        }
        instance.setListener(
            ApplovinInterstitialLoadListener(
                adapter = this, session = session, callback = callback
            )
        )
        log.v("[APPLOVIN_INTERSTITIAL_LOAD] Calling loadAd()")
        instance.loadAd()
    }

    override fun presentAd(activity: Activity, session: AdSession) {
        // A session whose data is not a MaxInterstitialAd ends the show after a log line, with no
        // failure callback.
        val ad = session.data as? MaxInterstitialAd ?: run {
            log.v("[APPLOVIN_INTERSTITIAL_SHOW_FAIL] MaxInterstitialAd instance is null")
            return
        }
        log.v("[APPLOVIN_INTERSTITIAL_SHOW] Showing interstitial ad from network: ${session.loader?.adSource}")
        // The revenue listener is attached just before showing, and unlike the app open ad, the
        // activity is passed to showAd.
        ad.setRevenueListener(AdRevenueListener(session))
        ad.showAd(activity)
    }
}
