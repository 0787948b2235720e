package callbacks

import app.ads.session.AdSession
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Reward listener of an AdMob rewarded show (kind 3): stores the reward in the session and tells
 * its root listener.
 */
class ShowCallbackFactory(private val kind: Int, private val adapter: Any?, private val session: AdSession) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        session.extra = reward
        session.rootListener?.onRewarded(session)
    }
}
