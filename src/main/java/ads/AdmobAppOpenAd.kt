/*
 * Loads and shows app open ads. loadAd2 creates an AdSession bound to this adapter and listener
 * and attaches the request. It then starts the load with the application context, so no activity
 * is needed until the ad is shown. AdmobAppOpenLoadCallback fills in the session and reports back.
 * presentAd has to follow a successful load because it reads the loaded ad from session.data. It
 * attaches the full-screen and paid-event callbacks before calling show.
 */
package ads

import android.app.Activity
import app.ads.HakiSdk
import app.ads.session.AdRequest2
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.AppOpenAd2
import app.ads.session.CompositeAdVisitor
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.appopen.AppOpenAd

open class AdmobAppOpenAd(unitId: String) : AdmobBaseAdapter(unitId), AppOpenAd2 {

    final override val log by LogTagDelegate("AdmobAppOpen")

    final override fun type(): AdType = AdType.APP_OPEN

    final override fun loadAd2(request: AdRequest2, listener: CompositeAdVisitor) {
        log.v("Starting app open ad load for unitId: $unitId")

        val session = AdSession(adapter = this, listener = listener)
        session.request = request

        AppOpenAd.load(
            HakiSdk.instance.getHakiApplication(),
            unitId,
            createAdRequest(),
            AdmobAppOpenLoadCallback(this, listener, session)
        )
    }

    final override fun presentAd(activity: Activity, session: AdSession) {
        log.v("Attempting to show app open ad")
        val adInstance = session.data
        // If the load failed and left data unset, or data holds some other type, nothing is shown.
        // Only a log line records this, and the session gets no failure signal from this method.
        if (adInstance is AppOpenAd) {
            adInstance.fullScreenContentCallback = AdmobFullScreenCallback(this, session)
            adInstance.onPaidEventListener = AdRevenueListener(session)
            adInstance.show(activity)
        } else {
            log.v("Unable to show ad - adInstance is null or not AppOpenAd")
        }
    }
}
