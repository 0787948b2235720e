/*
 * Loads and shows AdMob rewarded ads. loadAd2 creates an AdSession for the request and starts
 * RewardedAd.load, whose RewardedAdLoadListener fills the session. presentAd must run after a
 * successful load, since it shows only the ad stored there.
 */
package ads

import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.RewardedAd2
import adcore.SessionPaidEventListener
import android.app.Activity
import appcontext.AppContextProvider
import callbacks.ShowCallbackFactory
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.rewarded.RewardedAd
import logging.LogDelegate
import timber.log.Timber

open class RewardedAdUnit(
    unitId: String,
) : AdmobBaseAdapter(unitId), RewardedAd2 {

    final override val log: Timber.Tree by LogDelegate("AdmobRewarded")

    final override fun type(): AdType = AdType.REWARDED

    final override fun loadAd2(
        request: AdRequest2,
        listener: CompositeAdVisitor,
    ) {
        log.v("Starting rewarded ad load for unitId: ${unitId}")

        val session = AdSession(this, listener).apply {
            this.request = request
        }
        val context = AppContextProvider.instance.appContext()
        RewardedAd.load(
            context,
            unitId,
            createAdRequest(),
            RewardedAdLoadListener(this, listener, session)
        )
    }

    final override fun presentAd(
        activity: Activity,
        session: AdSession
    ) {
        log.v("Attempting to show rewarded ad")
        (session.adInstance as? RewardedAd)?.also { ad ->
            ad.fullScreenContentCallback = AdmobFullScreenCallback(this, session)
            ad.onPaidEventListener = SessionPaidEventListener(session)
            ad.show(activity, ShowCallbackFactory(3, this, session))
        } ?: run {
            log.v("Unable to show ad - adInstance is null or not RewardedAd")
        }
    }

}
