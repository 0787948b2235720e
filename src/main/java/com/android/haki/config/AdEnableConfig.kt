package com.android.haki.config

import androidx.annotation.Keep

/**
 * Remote haki_enable: one switch per ad type, and per-app-version variants of the whole config.
 */
@Keep
data class AdEnableConfig(
    val BANNER: Boolean = true,
    val BANNER_ADAPTIVE: Boolean = true,
    val BANNER_ADAPTIVE_RECTANGLE: Boolean = true,
    val BANNER_COLLAPSIBLE_TOP: Boolean = true,
    val BANNER_COLLAPSIBLE_BOTTOM: Boolean = true,
    val NATIVE: Boolean = true,
    val INTERSTITIAL: Boolean = true,
    val APP_OPEN: Boolean = true,
    val REWARDED: Boolean = true,
    val version: String? = null,
    val variants: List<AdEnableConfig>? = null,
)
