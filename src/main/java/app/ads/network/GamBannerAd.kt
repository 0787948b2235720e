package app.ads.network

import ads.AdmobBannerAd
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like AdmobBannerAd, and reports Network.GAM.
 */
class GamBannerAd(unitId: String) : AdmobBannerAd(unitId) {
    override val network: Network = Network.GAM
}
