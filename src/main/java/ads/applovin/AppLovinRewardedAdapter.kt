/*
 * Loads and shows AppLovin MAX rewarded ads. loadAd2 stores the MaxRewardedAd in the session
 * before loading and attaches AppLovinRewardedListener, which reports the load result to the
 * callback. presentAd later takes the ad back out of that same session and shows it.
 */
package ads.applovin

import android.app.Activity
import app.ads.session.AdRequest2
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.RewardedAd2
import app.installreferrer.LogTagDelegate
import app.ads.config.HakiContextProvider
import com.android.haki.ads.base.AdType
import com.applovin.mediation.ads.MaxRewardedAd

class AppLovinRewardedAdapter(
    unitId: String
) : ApplovinFullscreenAdapter(unitId),
    RewardedAd2 {
    override val log by LogTagDelegate("ApplovinRewarded")

    override fun type() = AdType.REWARDED

    override fun loadAd2(request: AdRequest2, callback: CompositeAdVisitor) {
        log.v("[APPLOVIN_REWARDED_LOAD] Starting load for unitId=$unitId")
        val rewardedAd = MaxRewardedAd.getInstance(
            unitId,
            HakiContextProvider.instance.getHakiApplication()
        )
        val session = AdSession(this, callback).apply {
            this.request = request
            // Unlike the native path, data is set before loading, so it is present even if the
            // load fails.
            data = rewardedAd
        }
        rewardedAd.setListener(AppLovinRewardedListener(this, session, callback))
        log.v("[APPLOVIN_REWARDED_LOAD] Calling loadAd()")
        rewardedAd.loadAd()
    }

    override fun presentAd(activity: Activity, session: AdSession) {
        // The safe cast yields null when session.data holds something other than a MaxRewardedAd.
        val rewardedAd = session.data as? MaxRewardedAd
        if (rewardedAd != null) {
            log.v("[APPLOVIN_REWARDED_SHOW] Showing rewarded ad from network: ${session.loader?.adSource}")
            // Revenue reporting is attached only at show time and is bound to the session being
            // shown.
            rewardedAd.setRevenueListener(AdRevenueListener(session))
            rewardedAd.showAd(activity)
        } else {
            // A missing ad is only logged. No callback is made and no failure state is recorded.
            log.v("[APPLOVIN_REWARDED_SHOW_FAIL] MaxRewardedAd instance is null")
        }
    }
}
