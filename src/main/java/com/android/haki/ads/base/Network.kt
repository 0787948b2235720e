/*
 * Ad networks; the HakiAdView XML attribute picks one by ordinal, so entry order matters.
 */
package com.android.haki.ads.base

import androidx.annotation.Keep

@Keep
enum class Network(val value: String) {
    ADMOB("admob"),
    GAM("gam"),
    APPLOVIN("applovin");

    companion object
}
