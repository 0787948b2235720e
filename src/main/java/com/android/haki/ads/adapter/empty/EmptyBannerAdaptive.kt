/*
 * Empty inline ad whose type is always BANNER_ADAPTIVE, so isBanner holds.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.BannerAdaptiveAd
import com.android.haki.ads.base.AdType

class EmptyBannerAdaptive : EmptyInline(), BannerAdaptiveAd {
    final override fun type() = AdType.BANNER_ADAPTIVE
}
