package app.ads.network

import ads.AdmobAdaptiveBannerAd
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like AdmobAdaptiveBannerAd, and reports Network.GAM.
 */
class GamAdaptiveBannerAd(unitId: String) : AdmobAdaptiveBannerAd(unitId) {
    override val network: Network = Network.GAM
}
