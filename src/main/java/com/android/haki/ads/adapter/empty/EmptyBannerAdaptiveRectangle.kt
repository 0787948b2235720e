/*
 * Empty inline ad that reports BANNER_ADAPTIVE_RECTANGLE, the only type for which
 * isBannerRectangle is true.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.BannerAdaptiveRectangleAd
import com.android.haki.ads.base.AdType

class EmptyBannerAdaptiveRectangle : EmptyInline(), BannerAdaptiveRectangleAd {
    final override fun type() = AdType.BANNER_ADAPTIVE_RECTANGLE
}
