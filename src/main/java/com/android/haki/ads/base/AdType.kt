/*
 * Lists the ad formats, each with a string id equal to its constant name, and groups them through
 * derived flags. Banners and NATIVE count as inline, INTERSTITIAL, APP_OPEN and REWARDED count as
 * fullscreen, and EMPTY is neither.
 */
package com.android.haki.ads.base

import androidx.annotation.Keep

@Keep
enum class AdType(val id: String) {
    EMPTY("EMPTY"),
    BANNER("BANNER"),
    BANNER_ADAPTIVE("BANNER_ADAPTIVE"),
    BANNER_ADAPTIVE_RECTANGLE("BANNER_ADAPTIVE_RECTANGLE"),
    BANNER_COLLAPSIBLE_TOP("BANNER_COLLAPSIBLE_TOP"),
    BANNER_COLLAPSIBLE_BOTTOM("BANNER_COLLAPSIBLE_BOTTOM"),
    NATIVE("NATIVE"),
    INTERSTITIAL("INTERSTITIAL"),
    APP_OPEN("APP_OPEN"),
    REWARDED("REWARDED");

    companion object

    /**
     * Only BANNER_COLLAPSIBLE_TOP gives "top". Every other value, including non-collapsible types
     * such as NATIVE, falls through to "bottom", so check isCollapsible first.
     */
    val collapsiblePosition: String
        get() = when (this) {
            BANNER_COLLAPSIBLE_TOP -> "top"
            else -> "bottom"
        }

    val isBanner       get() = this == BANNER || this == BANNER_ADAPTIVE || this == BANNER_ADAPTIVE_RECTANGLE || this == BANNER_COLLAPSIBLE_TOP || this == BANNER_COLLAPSIBLE_BOTTOM
    val isCollapsible  get() = this == BANNER_COLLAPSIBLE_TOP || this == BANNER_COLLAPSIBLE_BOTTOM
    val isFullscreen   get() = this == INTERSTITIAL || this == APP_OPEN || this == REWARDED
    val isInline       get() = isBanner || isNative
    val isNative       get() = this == NATIVE
    val isRewarded     get() = this == REWARDED
    val isBannerRectangle get() = this == BANNER_ADAPTIVE_RECTANGLE
    val isEmpty        get() = this == EMPTY
    /**
     * Returns a new EmptyAd with the default message on each call, whatever this type is.
     */
    fun emptyAd() = EmptyAd()

    // The callers also ask these as functions.
    @JvmName("checkBanner")
    fun isBanner(): Boolean = isBanner

    /**
     * A Kotlin property named isNative already compiles to a JVM getter isNative(), so each
     * function takes a Java name such as checkNative to avoid a signature clash. Kotlin callers
     * still write isNative().
     */
    @JvmName("checkNative")
    fun isNative(): Boolean = isNative

    @JvmName("checkEmpty")
    fun isEmpty(): Boolean = isEmpty

    @JvmName("checkFullscreen")
    fun isFullscreen(): Boolean = isFullscreen
}
