/*
 * Declares one wrapper class per ad type, each pairing a primary ad with an optional second ad.
 * Behaviour is shared through FullscreenFallbackAd or InlineFallbackAd. Every wrapper reports its
 * primary's type as its own. The aliases at the end give the pairs the wrapper and pair names
 * other code uses.
 */
package app.ads.factory

import app.ads.session.AppOpenAd2
import app.ads.session.BannerAdaptiveAd
import app.ads.session.BannerAdaptiveRectangleAd
import app.ads.session.BannerCollapsibleAd
import app.ads.session.InterstitialAd2
import app.ads.session.NativeAd2
import app.ads.session.RewardedAd2
import com.android.haki.ads.adapter.empty.EmptyBannerCollapsible
import com.android.haki.ads.base.AdType

// The primary + fallback pair of each ad type, as the mediation configs hold them.

class InterstitialFallbackAd(val first: InterstitialAd2, val second: InterstitialAd2?) :
    FullscreenFallbackAd(first, second), InterstitialAd2 {
    /**
     * type() comes from the first ad only, so the second ad never changes what the pair reports.
     */
    override fun type(): AdType = first.type()
}

class RewardedFallbackAd(val first: RewardedAd2, val second: RewardedAd2?) :
    FullscreenFallbackAd(first, second), RewardedAd2 {
    override fun type(): AdType = first.type()
}

class AppOpenFallbackAd(val first: AppOpenAd2, val second: AppOpenAd2?) :
    FullscreenFallbackAd(first, second), AppOpenAd2 {
    override fun type(): AdType = first.type()
}

class BannerFallbackAd(val first: app.ads.session.BannerAd, val second: app.ads.session.BannerAd?) :
    InlineFallbackAd(first, second), app.ads.session.BannerAd {
    override fun type(): AdType = first.type()
}

/**
 * Adaptive pairs accept any BannerAd as the second ad, not only an adaptive one.
 */
class BannerAdaptiveFallbackAd(val first: BannerAdaptiveAd, val second: app.ads.session.BannerAd?) :
    InlineFallbackAd(first, second), BannerAdaptiveAd {
    override fun type(): AdType = first.type()
}

class BannerAdaptiveRectangleFallbackAd(val first: BannerAdaptiveRectangleAd, val second: app.ads.session.BannerAd?) :
    InlineFallbackAd(first, second), BannerAdaptiveRectangleAd {
    override fun type(): AdType = first.type()
}

class NativeFallbackAd(val first: NativeAd2, val second: NativeAd2?) :
    InlineFallbackAd(first, second), NativeAd2 {
    override fun type(): AdType = first.type()
}

/** Banner pairs by kind; Collapsible is the collapsible banner with a plain banner as fallback. */
object BannerAd {
    /**
     * The defaults let a collapsible pair be built with no arguments: an EmptyBannerCollapsible
     * primary and no second ad.
     */
    class Collapsible(val first: BannerCollapsibleAd = EmptyBannerCollapsible(), val second: app.ads.session.BannerAd? = null) :
        InlineFallbackAd(first, second), BannerCollapsibleAd {
        /**
         * A default-built Collapsible therefore reports whatever type EmptyBannerCollapsible
         * reports.
         */
        override fun type(): AdType = first.type()
    }
}

/**
 * Wrapper and pair names for the classes above; MediationConfig and AdFactory2 name HakiMediation
 * and AdFactory.
 */
typealias InterstitialAdWrapper = InterstitialFallbackAd
typealias RewardedAdWrapper = RewardedFallbackAd
typealias AppOpenAdWrapper = AppOpenFallbackAd
typealias NativeAdWrapper = NativeFallbackAd
typealias BannerPair = BannerFallbackAd
typealias BannerAdaptivePair = BannerAdaptiveFallbackAd
typealias BannerAdaptiveRectanglePair = BannerAdaptiveRectangleFallbackAd
typealias BannerCollapsiblePair = BannerAd.Collapsible
typealias MediationConfig = HakiMediation
typealias AdFactory2 = AdFactory
