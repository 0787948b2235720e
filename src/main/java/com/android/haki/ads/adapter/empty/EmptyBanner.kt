/*
 * Empty banner that reports type BANNER, built on the empty inline base.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.BannerAd
import com.android.haki.ads.base.AdType

class EmptyBanner : EmptyInline(), BannerAd {
    final override fun type() = AdType.BANNER
}
