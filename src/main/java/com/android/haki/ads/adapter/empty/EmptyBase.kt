package com.android.haki.ads.adapter.empty

import com.android.haki.ads.base.EmptyAd

/** Empty stand-in of a fullscreen network unit: shows nothing and completes at once. */
abstract class EmptyFullscreen : EmptyAd()

/** Empty stand-in of an inline network unit: shows nothing and completes at once. */
abstract class EmptyInline : EmptyAd()
