/*
 * Holds the mediation setup for one network, with one fallback-wrapped ad per format. Each slot
 * defaults to an empty adapter with no fallback, so every slot can be used before configuration.
 * The slots are mutable so they can be replaced after construction, and collapsible banners keep
 * separate top and bottom entries.
 */
package app.ads.factory

import com.android.haki.ads.adapter.empty.EmptyAppOpen
import com.android.haki.ads.adapter.empty.EmptyBanner
import com.android.haki.ads.adapter.empty.EmptyBannerAdaptive
import com.android.haki.ads.adapter.empty.EmptyBannerAdaptiveRectangle
import com.android.haki.ads.adapter.empty.EmptyInterstitial
import com.android.haki.ads.adapter.empty.EmptyNative
import com.android.haki.ads.adapter.empty.EmptyRewarded
import com.android.haki.ads.base.Network

data class HakiMediation(
    val network: Network,
    var interstitial: InterstitialFallbackAd = InterstitialFallbackAd(EmptyInterstitial(), null),
    var rewarded: RewardedFallbackAd = RewardedFallbackAd(EmptyRewarded(), null),
    var appOpen: AppOpenFallbackAd = AppOpenFallbackAd(EmptyAppOpen(), null),
    var banner: BannerFallbackAd = BannerFallbackAd(EmptyBanner(), null),
    var bannerAdaptive: BannerAdaptiveFallbackAd = BannerAdaptiveFallbackAd(EmptyBannerAdaptive(), null),
    var bannerAdaptiveRectangle: BannerAdaptiveRectangleFallbackAd =
        BannerAdaptiveRectangleFallbackAd(EmptyBannerAdaptiveRectangle(), null),

    // separate bottom and top
    var bannerCollapsibleBottom: BannerAd.Collapsible = BannerAd.Collapsible(),
    var bannerCollapsibleTop: BannerAd.Collapsible = BannerAd.Collapsible(),
    var native: NativeFallbackAd = NativeFallbackAd(EmptyNative(), null),
) {
    /**
     * Alias for native: reads and writes go to the same constructor property, so it adds no
     * separate field to equals or copy.
     */
    var nativeAd: NativeFallbackAd
        get() = native
        set(value) {
            native = value
        }
}
