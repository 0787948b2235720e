/*
 * Empty fullscreen ad that reports INTERSTITIAL, so isFullscreen is true for it.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.InterstitialAd2
import com.android.haki.ads.base.AdType

class EmptyInterstitial : EmptyFullscreen(), InterstitialAd2 {
    final override fun type() = AdType.INTERSTITIAL
}
