package app.ads.network

import ads.NativeAdUnit
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like NativeAdUnit, and reports Network.GAM.
 */
class GamNativeAd(unitId: String) : NativeAdUnit(unitId) {
    override val network: Network = Network.GAM
}
