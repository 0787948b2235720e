/*
 * Empty app-open ad that always reports APP_OPEN; the override is final.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.AppOpenAd2
import com.android.haki.ads.base.AdType

open class EmptyAppOpen : EmptyFullscreen(), AppOpenAd2 {
    final override fun type() = AdType.APP_OPEN
}
