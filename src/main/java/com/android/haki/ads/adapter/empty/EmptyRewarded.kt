/*
 * Empty fullscreen ad that reports REWARDED, the only type where isRewarded holds.
 */
package com.android.haki.ads.adapter.empty

import app.ads.session.RewardedAd2
import com.android.haki.ads.base.AdType

class EmptyRewarded : EmptyFullscreen(), RewardedAd2 {
    final override fun type() = AdType.REWARDED
}
