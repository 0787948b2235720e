package ads.applovin

import app.ads.session.BannerAdaptiveAd
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import timber.log.Timber

/**
 * Adaptive banner slot of AppLovin: MAX banners adapt to the container width, so this reuses the
 * banner view and load flow.
 */
class ApplovinAdaptiveBannerAdapter(unitId: String) :
    ApplovinBannerAdapter(unitId), BannerAdaptiveAd {

    override val log: Timber.Tree by LogTagDelegate("ApplovinBannerAdaptive")

    override fun type(): AdType = AdType.BANNER_ADAPTIVE
}
