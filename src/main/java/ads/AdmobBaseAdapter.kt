/*
 * Base for AdMob fullscreen adapters: it fixes the network to ADMOB and builds a plain AdRequest
 * that subclasses may override.
 */
package ads

import com.android.haki.ads.base.FullscreenAd
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.AdRequest

abstract class AdmobBaseAdapter(
    unitId: String
    ) : FullscreenAd(unitId) {
    override val network = Network.ADMOB

    open fun createAdRequest():AdRequest = AdRequest.Builder()
        .build()
}
