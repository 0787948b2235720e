/*
 * Loads and shows a MAX app open ad. loadAd creates the ad on the application context, stores it
 * in a new AdSession's data and attaches AppOpenLoadListener, which reports the load result.
 * presentAd later reads the ad back from that same session, so it must be given the session
 * produced by loadAd.
 */
package ads.applovin

import app.ads.config.AppContextProvider
import app.ads.session.AdRequest
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.AppOpenAd
import app.ads.session.CompositeAdVisitor
import app.installreferrer.LogTagDelegate
import android.app.Activity
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxAppOpenAd
import timber.log.Timber

internal class ApplovinAppOpenAdapter constructor(unitId: String) :
    ApplovinFullscreenAdapter(unitId), AppOpenAd {

    override val log: Timber.Tree by LogTagDelegate("ApplovinAppOpen")

    override fun type(): AdType = AdType.APP_OPEN

    override fun loadAd(request: AdRequest, callback: CompositeAdVisitor) {
        log.v("[APPLOVIN_APP_OPEN_LOAD] Starting load for unitId=$unitId")
        val instance = MaxAppOpenAd(unitId, AppContextProvider.instance.getApplication())
        val session = AdSession(this, callback).also {
            it.request = request
            it.data = instance
        }
        // The listener is attached before loadAd so the load result reaches the session.
        instance.setListener(
            AppOpenLoadListener(
                adapter = this, session = session, callback = callback
            )
        )
        log.v("[APPLOVIN_APP_OPEN_LOAD] Calling loadAd()")
        instance.loadAd()
    }

    override fun presentAd(activity: Activity, session: AdSession) {
        // When data holds no MaxAppOpenAd, showing ends after a log line and no callback is told.
        val ad = session.data as? MaxAppOpenAd ?: run {
            log.v("[APPLOVIN_APP_OPEN_SHOW_FAIL] MaxAppOpenAd instance is null")
            return
        }
        log.v("[APPLOVIN_APP_OPEN_SHOW] Showing app open ad from network: ${session.loader?.adSource}")
        ad.setRevenueListener(AdRevenueListener(session))
        ad.showAd()
    }
}
