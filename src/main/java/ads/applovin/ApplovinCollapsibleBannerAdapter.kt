package ads.applovin

import app.ads.session.BannerCollapsibleAd
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import timber.log.Timber

/**
 * Collapsible banner slot of AppLovin: MAX has no collapsible banner, so this shows a plain
 * banner (reported as the bottom variant).
 */
class ApplovinCollapsibleBannerAdapter(unitId: String) :
    ApplovinBannerAdapter(unitId), BannerCollapsibleAd {

    override val log: Timber.Tree by LogTagDelegate("ApplovinBannerCollapsible")

    override fun type(): AdType = AdType.BANNER_COLLAPSIBLE_BOTTOM
}
