/*
 * Reports APPLOVIN as the network for AppLovin inline adapters; it is left overridable here, and
 * ApplovinBannerAdapter makes it final.
 */
package ads.applovin

import com.android.haki.ads.base.InlineAd
import com.android.haki.ads.base.Network

abstract class ApplovinInlineAdapter constructor(unitId: String) :
    InlineAd(unitId) {

    override val network: Network get() = Network.APPLOVIN
}
