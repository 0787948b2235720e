/*
 * Base for AdMob inline adapters: it sets the network to ADMOB and builds a default AdRequest. The
 * given AdRequest2 is ignored unless a subclass overrides this.
 */
package ads

import app.ads.session.AdRequest2
import com.android.haki.ads.base.InlineAd
import com.android.haki.ads.base.Network
import com.google.android.gms.ads.AdRequest

abstract class AdmobRequestAdapter(unitId: String):InlineAd(unitId) {
    override val network = Network.ADMOB

    open fun createAdRequest(request: AdRequest2):AdRequest = AdRequest.Builder()
        .build()
}
