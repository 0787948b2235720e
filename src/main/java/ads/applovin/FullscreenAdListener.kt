/*
 * Shared listener for AppLovin fullscreen ads after loading. Each event is forwarded to the
 * session's own callback, not to a callback held here, and is dropped when that callback is null.
 * Implementing MaxRewardedAdListener lets one type serve interstitial and app open listeners as
 * well as carry reward events. Load callbacks are left to subclasses.
 */
package ads.applovin

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import com.android.haki.ads.base.AdapterError
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

abstract class FullscreenAdListener(
    open val adapter: ApplovinFullscreenAdapter, open val session: AdSession
) : MaxRewardedAdListener {

    final override fun onAdDisplayed(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_FULLSCREEN_DISPLAYED] Ad displayed from network: ${ad.networkName}")
        session.callback?.onDisplayed(session)
    }

    final override fun onAdHidden(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_FULLSCREEN_HIDDEN] Ad hidden from network: ${ad.networkName}")
        session.callback?.onHidden(session)
    }

    final override fun onAdClicked(ad: MaxAd) {
        adapter.log.v("[APPLOVIN_FULLSCREEN_CLICKED] Ad clicked from network: ${ad.networkName}")
        session.callback?.onClicked(session)
    }

    final override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adapter.log.i("[APPLOVIN_FULLSCREEN_DISPLAY_FAILED] Error: code=${error.code}, message=${error.message}")
        // State and error are set before onShowFailed so the visitor can read the failure from the
        // session.
        session.state = AdFailureReason.SHOW_FAILED
        session.error = AdapterError.ApplovinError(error.message, error)
        session.callback?.onShowFailed(session)
    }

    final override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        adapter.log.i("[APPLOVIN_FULLSCREEN_REWARDED] User rewarded: ${reward.label}=${reward.amount} from network: ${ad.networkName}")
        // The reward is stored in extra before onRewarded, letting the visitor read its label and
        // amount.
        session.extra = reward
        session.callback?.onRewarded(session)
    }
}
