/*
 * Empty collapsible banner whose type is BANNER_COLLAPSIBLE_BOTTOM, so collapsiblePosition returns
 * "bottom".
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.BannerCollapsibleAd
import com.android.haki.ads.base.AdType

class EmptyBannerCollapsible : EmptyInline(), BannerCollapsibleAd {
    final override fun type() = AdType.BANNER_COLLAPSIBLE_BOTTOM
}
