package app.ads.network

import ads.RewardedAdUnit
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like RewardedAdUnit, and reports Network.GAM.
 */
class GamRewardedAd(unitId: String) : RewardedAdUnit(unitId) {
    override val network: Network = Network.GAM
}
