/*
 * Maps a network, an ad type and a unit id to a concrete ad object, reusing instances through the
 * shared AdRegistry cache. A null unit id returns the type's empty ad before the cache is touched.
 * Otherwise the key is looked up first, and only on a miss is an ad built by a nested when over
 * network and then type, stored and returned. Because the cache lives in AdRegistry and not in the
 * instance, every AdFactory shares the same ad objects, including the throwaway ones the companion
 * creates.
 */
package app.ads.factory

import ads.AdmobAdaptiveBannerAd
import ads.AdmobAppOpenAd
import ads.AdmobBannerAd
import ads.AdmobCollapsibleBannerAd
import ads.AdmobInlineBannerAd
import ads.AdmobInterstitialAdapter
import ads.NativeAdUnit
import ads.RewardedAdUnit
import ads.applovin.ApplovinAdaptiveBannerAdapter
import ads.applovin.ApplovinAdaptiveRectangleBannerAdapter
import ads.applovin.ApplovinAppOpenAdapter
import ads.applovin.ApplovinBannerAdapter
import ads.applovin.ApplovinCollapsibleBannerAdapter
import ads.applovin.ApplovinInterstitialAdapter
import ads.applovin.AppLovinNativeAdapter
import ads.applovin.AppLovinRewardedAdapter
import app.ads.network.GamAdaptiveBannerAd
import app.ads.network.GamAdaptiveRectangleBannerAd
import app.ads.network.GamBannerAd
import app.ads.network.GamCollapsibleBannerAd
import app.ads.network.GamInterstitialAd
import app.ads.network.GamNativeAd
import app.ads.network.GamNetwork
import app.ads.network.GamRewardedAd
import app.ads.session.Ad
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network

class AdFactory(val mediations: List<MediationConfig> = emptyList()) {

    private val log by AdRegistry.logDelegate

    /**
     * Repeated calls with the same network, type and unit id return the same instance, so callers
     * share one ad object per triple.
     */
    fun createAd(
        network: Network,
        adType: AdType,
        unitId: String?
    ): Ad {
        log.v("[FACTORY_CREATE] network=$network, adType=$adType, unitId=$unitId")
        
        // Returning here skips the cache, so nothing is stored for a null unit id.
        if (unitId == null) {
            log.w("[FACTORY_CREATE] unitId is null")
            return adType.emptyAd()
        }
        
        // Create cache key
        val cacheKey = "${network}_${adType}_$unitId"
        
        // Check cache first
        val cachedAd = AdRegistry.cache.get(cacheKey)
        // The key joins the three values with underscores, e.g. ADMOB, BANNER and unit id abc give
        // ADMOB_BANNER_abc when the values print as their names; a hit skips construction
        // entirely.
        if (cachedAd != null) {
            log.v("[FACTORY_CREATE] Using cached ad: ${cachedAd::class.java.simpleName}")
            return cachedAd
        }
        
        // Both levels of when are exhaustive with no else, so adding a Network or AdType value
        // stops this from compiling until a branch is added here.
        val ad = when (network) {
            Network.ADMOB -> when (adType) {
                AdType.BANNER -> AdmobBannerAd(unitId)
                AdType.BANNER_ADAPTIVE -> AdmobAdaptiveBannerAd(unitId)
                // AdMob collapsible banners share one class and are told their side through
                // collapsibleType.
                AdType.BANNER_COLLAPSIBLE_TOP -> AdmobCollapsibleBannerAd(
                    unitId,
                    collapsibleType = AdType.BANNER_COLLAPSIBLE_TOP
                )
                AdType.BANNER_COLLAPSIBLE_BOTTOM -> AdmobCollapsibleBannerAd(
                    unitId,
                    collapsibleType = AdType.BANNER_COLLAPSIBLE_BOTTOM
                )

                AdType.BANNER_ADAPTIVE_RECTANGLE -> AdmobInlineBannerAd(unitId)
                AdType.NATIVE -> NativeAdUnit(unitId)
                AdType.INTERSTITIAL -> AdmobInterstitialAdapter(unitId)
                AdType.APP_OPEN -> AdmobAppOpenAd(unitId)
                AdType.REWARDED -> RewardedAdUnit(unitId)
                // EMPTY still goes on to the put below, so the empty ad built here is cached under
                // its key.
                AdType.EMPTY -> adType.emptyAd()
            }

            Network.APPLOVIN -> when (adType) {
                AdType.BANNER -> ApplovinBannerAdapter(unitId)
                AdType.BANNER_ADAPTIVE -> ApplovinAdaptiveBannerAdapter(unitId)
                // Top and bottom both build the same AppLovin collapsible adapter from the unit id
                // alone; no side is passed.
                AdType.BANNER_COLLAPSIBLE_TOP -> ApplovinCollapsibleBannerAdapter(
                    unitId,
                )

                AdType.BANNER_COLLAPSIBLE_BOTTOM -> ApplovinCollapsibleBannerAdapter(
                    unitId,
                )

                AdType.BANNER_ADAPTIVE_RECTANGLE -> ApplovinAdaptiveRectangleBannerAdapter(unitId)
                AdType.NATIVE -> AppLovinNativeAdapter(unitId)
                AdType.INTERSTITIAL -> ApplovinInterstitialAdapter(unitId)
                AdType.APP_OPEN -> ApplovinAppOpenAdapter(unitId)
                AdType.REWARDED -> AppLovinRewardedAdapter(unitId)
                AdType.EMPTY -> adType.emptyAd()
            }

            Network.GAM -> when (adType) {
                AdType.BANNER -> GamBannerAd(unitId)
                AdType.BANNER_ADAPTIVE -> GamAdaptiveBannerAd(unitId)
                // GAM receives the requested adType itself, so one branch covers both collapsible
                // sides.
                AdType.BANNER_COLLAPSIBLE_TOP,
                AdType.BANNER_COLLAPSIBLE_BOTTOM -> GamCollapsibleBannerAd(
                    unitId,
                    adType
                )

                AdType.BANNER_ADAPTIVE_RECTANGLE -> GamAdaptiveRectangleBannerAd(unitId)
                AdType.NATIVE -> GamNativeAd(unitId)
                AdType.INTERSTITIAL -> GamInterstitialAd(unitId)
                AdType.APP_OPEN -> GamNetwork(unitId)
                AdType.REWARDED -> GamRewardedAd(unitId)
                AdType.EMPTY -> adType.emptyAd()
            }
        }
        
        // Store in cache
        AdRegistry.cache.put(cacheKey, ad)
        log.v("[FACTORY_CREATE] Created new ad: ${ad::class.java.simpleName}")
        
        return ad
    }

    companion object {
        val logProperties by AdRegistry.logDelegate

        /**
         * Each call builds a fresh factory with no mediations; cached ads are still reused because
         * the cache belongs to AdRegistry.
         */
        fun createAd(network: Network, adType: AdType, unitId: String?): Ad = AdFactory().createAd(network, adType, unitId)

        /**
         * Lets callers write AdFactory[network, adType, unitId] with the same caching behaviour.
         */
        operator fun get(network: Network, adType: AdType, unitId: String?): Ad = createAd(network, adType, unitId)
    }
}
