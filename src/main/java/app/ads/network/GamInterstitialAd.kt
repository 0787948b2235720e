package app.ads.network

import ads.AdmobInterstitialAdapter
import com.android.haki.ads.base.Network

/**
 * GAM unit: loads and shows like AdmobInterstitialAdapter, and reports Network.GAM.
 */
class GamInterstitialAd(unitId: String) : AdmobInterstitialAdapter(unitId) {
    override val network: Network = Network.GAM
}
