package app.ads.network

import ads.AdmobCollapsibleBannerAd
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like AdmobCollapsibleBannerAd, and reports Network.GAM.
 */
class GamCollapsibleBannerAd(unitId: String, collapsibleType: AdType) : AdmobCollapsibleBannerAd(unitId, collapsibleType) {
    override val network: Network = Network.GAM
}
