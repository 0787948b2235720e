/*
 * Fixes the network of every AppLovin fullscreen adapter to APPLOVIN, and subclasses cannot
 * override it.
 */
package ads.applovin

import com.android.haki.ads.base.FullscreenAd
import com.android.haki.ads.base.Network

abstract class ApplovinFullscreenAdapter constructor(unitId: String) :
    FullscreenAd(unitId) {

    final override val network: Network get() = Network.APPLOVIN
}
