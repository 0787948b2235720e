package app.ads.network

import ads.AdmobInlineBannerAd
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like AdmobInlineBannerAd, and reports Network.GAM.
 */
class GamAdaptiveRectangleBannerAd(unitId: String) : AdmobInlineBannerAd(unitId) {
    override val network: Network = Network.GAM
}
