/*
 * Empty inline ad that reports NATIVE, so isNative and isInline both hold.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.NativeAd2
import com.android.haki.ads.base.AdType

class EmptyNative : EmptyInline(), NativeAd2 {
    final override fun type() = AdType.NATIVE
}
