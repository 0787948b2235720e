/*
 * Turns a Placement into a ready ad. updatePlacementConfig writes local, primary and stored
 * secondary settings into the placement's fields. checkMemory and checkAdEnabled reject a request
 * by throwing an EmptyAd subtype. buildAd reads the placement's network, unit id and ad type and
 * returns an ad wrapped in a chain of interceptors. The manager itself holds the global enabled
 * switch and the AdFactory whose mediation list buildAd searches, and factory is lateinit, so it
 * has to be assigned before buildAd runs. buildAd and checkAdEnabled read the placement's current
 * values, so they reflect whatever config was last applied.
 */
package ads.init

import ads.interceptor.AdReloadInterceptor
import ads.interceptor.AdTrackingInterceptor
import ads.interceptor.ConsentInterceptor
import ads.interceptor.DebugInterceptor
import ads.interceptor.FrequencyCapInterceptor
import ads.interceptor.PlacementEventInterceptor
import ads.interceptor.TestAdGuardInterceptor
import app.installreferrer.LogTagDelegate
import app.ads.config.HakiSettings
import app.ads.config.MemoryCriticalState
import app.ads.config.MemoryEmergencyState
import app.ads.config.MemoryLowState
import app.ads.config.MemoryMonitor
import app.ads.config.MemoryNormalState
import app.ads.currentNetwork
import app.ads.factory.AdFactory
import app.ads.factory.AppOpenAdWrapper
import app.ads.factory.BannerAdaptivePair
import app.ads.factory.BannerAdaptiveRectanglePair
import app.ads.factory.BannerCollapsiblePair
import app.ads.factory.BannerPair
import app.ads.factory.InterstitialAdWrapper
import app.ads.factory.NativeAdWrapper
import app.ads.factory.RewardedAdWrapper
import app.placement.Placement
import app.remoteconfig.JsonPref
import app.support.toJson
import com.android.haki.ads.base.Ad
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.AppOpen
import com.android.haki.ads.base.Banner
import com.android.haki.ads.base.BannerAdaptive
import com.android.haki.ads.base.BannerAdaptiveRectangle
import com.android.haki.ads.base.BannerCollapsible
import com.android.haki.ads.base.EmptyAd
import com.android.haki.ads.base.Interstitial
import com.android.haki.ads.base.Native
import com.android.haki.ads.base.Rewarded

class HakiAdManager {
    val log by LogTagDelegate("HakiAdManager")

    /**
     * Source of the mediation list that buildAd searches; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: AdFactory
    /**
     * Global switch checked first by checkAdEnabled; while false, every placement is rejected with
     * LocalDisabled before its own flags are looked at.
     */
    var enabled = true

    var adConfigState: AdConfigState? = null

    lateinit var sdkManager: SdkManager

    lateinit var appOpenManager: AppOpenManager

    /**
     * Delegates straight to updatePlacementConfig, so both names give the same result.
     */
    fun applyPlacementConfig(placement: Placement) = updatePlacementConfig(placement)

    /**
     * Looks up the placement id in the local and primary placement lists, reads a stored secondary
     * entry, then hands each field's update the three candidates in local, primary, secondary
     * order; which one wins is decided inside update. Any list without a matching id contributes
     * null for every field.
     */
    fun updatePlacementConfig(placement: Placement) {
        // Local, primary and secondary configs of this placement, if present
        val local = HakiSettings.localPlacements.placements.find { it.id == placement.placementId }
        val primary = HakiSettings.primaryPlacements.placements.find { it.id == placement.placementId }
        // Local delegated property backed by JsonPref under the placement id, with the
        // PlacementPrefAdapters decoder, encoder and validator; as a delegate it is read again at
        // each use below, once in the log line and once per field update.
        val secondary by JsonPref(
            placement.placementId,
            primary,
            null,
            PlacementPrefAdapters.decoder,
            PlacementPrefAdapters.encoder,
            PlacementPrefAdapters.validator
        )
        placement.log.v("[CONFIG] placement=${placement.placementId}, local=${local != null}, primary=${primary != null}, secondary=${secondary != null}")

        // Fields are updated one at a time, so code reading the placement in between could see
        // enable already updated while adType, network and unitId still hold older values.
        placement.enable.update(local?.enable, primary?.enable, secondary?.enable)
        placement.adType.update(local?.adType, primary?.adType, secondary?.adType)
        placement.network.update(local?.network(), primary?.network(), secondary?.network())
        placement.unitId.update(local?.unitId, primary?.unitId, secondary?.unitId)
        placement.frequency.update(local?.frequency, primary?.frequency, secondary?.frequency)
        placement.clicks.update(local?.clicks, primary?.clicks, secondary?.clicks)

        placement.log.v("[CONFIG_UPDATE] ${placement.placementId}: enable=${placement.enable.value}, adType=${placement.adType.value}, network=${placement.network.value}, unitId=${placement.unitId.value}")
    }

    /**
     * Returns normally when memory allows the request and throws EmptyAd.MemoryConstrained
     * otherwise, using two independent signals: the system trim level and the free megabytes.
     */
    fun checkMemory(placement: Placement) {
        val trimState = MemoryMonitor.currentTrimState()
        // availMem is in bytes, and the two integer divisions truncate to whole megabytes;
        // 52,428,799 bytes gives 49, one short of 50, so it falls in the critical band.
        val availableMb = MemoryMonitor.memoryInfo().availMem / 1024 / 1024
        MemoryMonitor.log.d("Memory check for null: ${availableMb}MB available")
        // Bands: below 20 MB is emergency, 20 to 49 critical, 50 to 79 low, 80 and up normal; only
        // the emergency band leads to a throw further down.
        val memoryState = if (availableMb < 20L) {
            MemoryMonitor.log.w("Memory emergency: ${availableMb}MB < 20MB - All ads disabled")
            MemoryEmergencyState(availableMb)
        } else if (availableMb < 50L) {
            MemoryMonitor.log.w("Memory critical: ${availableMb}MB - Block null")
            MemoryCriticalState(availableMb)
        } else if (availableMb < 80L) {
            MemoryMonitor.log.d("Memory low: ${availableMb}MB - User will handle later")
            MemoryLowState
        } else {
            MemoryMonitor.log.d("Memory normal: ${availableMb}MB - All ads allowed")
            MemoryNormalState
        }

        // trimState was sampled at the top of the method, before the megabyte bands were logged,
        // so both signals describe roughly the same moment.
        log.v("[MEMORY_CHECK] Memory state: $trimState for placement ${placement.placementId}")
        // 15 = TRIM_MEMORY_RUNNING_CRITICAL, 80 = TRIM_MEMORY_COMPLETE
        if (trimState.level == 15 || trimState.level == 80) {
            log.w("Critical trim level: ${trimState.name} - Blocking all ads")
            // Only fullscreen types are rejected at these trim levels; other types log the warning
            // and go on to the band check. This test runs first, so a fullscreen placement fails
            // here even with 200 MB free.
            if (placement.adType.value.isFullscreen) {
                log.w("Placement ${placement.placementId} is fullscreen ad, but memory is critical")
                throw EmptyAd.MemoryConstrained(0)
            }
        }

        // Emergency is the only state that throws here; critical, low and normal only log. A
        // non-fullscreen placement with 30 MB free and no critical trim level therefore passes.
        when (memoryState) {
            is MemoryEmergencyState -> {
                log.w("Memory is in emergency state: $memoryState, disabling ad")
                throw EmptyAd.MemoryConstrained(0)
            }
            is MemoryCriticalState -> log.w("Memory is in critical state: $memoryState")
            MemoryLowState -> log.w("Memory is in low state: $memoryState, showing ad with limited features")
            MemoryNormalState -> log.v("Memory is in normal state: $memoryState, showing ad with full features")
        }
    }

    /**
     * Three gates in fixed order, each with its own EmptyAd subtype so a caller can tell which one
     * failed: the manager switch (LocalDisabled), the placement's enable value
     * (PlacementDisabled), then the remote per-type flag (RemoteDisabled).
     */
    fun checkAdEnabled(placement: Placement) {
        if (!enabled) {
            log.w("[AD_ENABLE_FAIL] HakiAdManager is disabled by HakiAdManager.enable.value=FALSE")
            throw EmptyAd.LocalDisabled("HakiAdManager is disabled by HakiAdManager.enable.value")
        }
        if (!placement.enable.value) {
            log.w("[AD_ENABLE_FAIL] ${placement.placementId} is deactivated by placement.enable.get()")
            throw EmptyAd.PlacementDisabled("Placement is deactivated by placement.enable.get()")
        }

        val adEnable = HakiSettings.adEnable
        // The when has no else branch, so a new AdType entry needs a branch here before it
        // compiles; EMPTY has no remote flag and always passes. For example,
        // BANNER_COLLAPSIBLE_TOP with adEnable.BANNER_COLLAPSIBLE_TOP false ends in
        // RemoteDisabled.
        val typeEnabled = when (placement.adType.value) {
            AdType.BANNER -> adEnable.BANNER
            AdType.BANNER_ADAPTIVE -> adEnable.BANNER_ADAPTIVE
            AdType.BANNER_ADAPTIVE_RECTANGLE -> adEnable.BANNER_ADAPTIVE_RECTANGLE
            AdType.BANNER_COLLAPSIBLE_TOP -> adEnable.BANNER_COLLAPSIBLE_TOP
            AdType.BANNER_COLLAPSIBLE_BOTTOM -> adEnable.BANNER_COLLAPSIBLE_BOTTOM
            AdType.NATIVE -> adEnable.NATIVE
            AdType.INTERSTITIAL -> adEnable.INTERSTITIAL
            AdType.APP_OPEN -> adEnable.APP_OPEN
            AdType.REWARDED -> adEnable.REWARDED
            AdType.EMPTY -> true
        }
        if (typeEnabled) {
            log.v("[AD_ENABLE_CHECK] All checks passed for placement ${placement.placementId}")
            return
        }

        log.w("[AD_ENABLE_FAIL] ${placement.placementId} is deactivated by remote config haki_enable: " + HakiSettings.adEnable.toJson())
        throw EmptyAd.RemoteDisabled("Placement is deactivated by remote config // by adType")
    }

    /**
     * Builds the base ad from a primary part and the second element of the chosen mediation's pair
     * for that type, then wraps it. The primary part is the placement-specific ad when a unit id
     * is set, otherwise the mediation's first element.
     */
    fun buildAd(placement: Placement): DebugInterceptor {
        // Reads the lateinit factory once; an unassigned factory fails here before any ad is
        // created.
        val f = factory
        val network = placement.network.value
        val unitId = placement.unitId.value
        val adType = placement.adType.value

        AdFactory.logProperties.i("[FACTORY_BUILD] Building ad for placement=${placement.placementId}, network=$network, adType=$adType, unitId=$unitId")

        // Create placement-specific ad instance if remote unitId is available
        var placementAd: Ad? = if (unitId.isBlank()) {
            // Blank covers empty and whitespace-only ids, so a unit id of "  " also falls back to
            // the mediation's own ad.
            AdFactory.logProperties.v("[FACTORY_BUILD] No remote unitId, using mediation default")
            null
        } else {
            AdFactory.createAd(network, adType, unitId)
        }

        // Look up the mediation for the requested network
        val mediations = f.mediations
        // Matching is on network equality with the placement's configured network.
        var mediation = mediations.find { it.network == network }
        if (mediation == null) {
            AdFactory.logProperties.v("[FACTORY_BUILD] Mediation not found for network=$network, using default")
        }

        // Fallback logic with current network when specified network not found
        if (mediation == null) {
            // Second choice is the mediation for currentNetwork(), third the first in the list. If
            // network X is missing but Y = currentNetwork() is present, Y is used. An empty
            // mediations list makes first() throw NoSuchElementException.
            mediation = mediations.find { it.network == currentNetwork() }
                ?: mediations.first()
            AdFactory.logProperties.v("[MEDIATION_SELECT] Using default mediation: ${mediation.network}")
        }

        // Create ad instance based on type
        val adInstance: Ad = when (adType) {
            // Every branch follows the same pattern: fill a null placementAd from the type's
            // mediation pair, then cast it to the type's interface. A placement ad from createAd
            // that doesn't implement that interface throws ClassCastException.
            AdType.NATIVE -> {
                if (placementAd == null) {
                    placementAd = mediation.nativeAd.first
                }
                NativeAdWrapper(placementAd as Native, mediation.nativeAd.second)
            }
            AdType.BANNER -> {
                if (placementAd == null) {
                    placementAd = mediation.banner.first
                }
                BannerPair(placementAd as Banner, mediation.banner.second)
            }
            AdType.BANNER_ADAPTIVE -> {
                if (placementAd == null) {
                    placementAd = mediation.bannerAdaptive.first
                }
                BannerAdaptivePair(placementAd as BannerAdaptive, mediation.bannerAdaptive.second)
            }
            AdType.BANNER_ADAPTIVE_RECTANGLE -> {
                if (placementAd == null) {
                    placementAd = mediation.bannerAdaptiveRectangle.first
                }
                BannerAdaptiveRectanglePair(placementAd as BannerAdaptiveRectangle, mediation.bannerAdaptiveRectangle.second)
            }
            AdType.BANNER_COLLAPSIBLE_TOP -> {
                if (placementAd == null) {
                    placementAd = mediation.bannerCollapsibleTop.first
                }
                BannerCollapsiblePair(placementAd as BannerCollapsible, mediation.bannerCollapsibleTop.second)
            }
            // Uses the same BannerCollapsiblePair wrapper as the top variant; only the mediation
            // entry it reads from differs.
            AdType.BANNER_COLLAPSIBLE_BOTTOM -> {
                if (placementAd == null) {
                    placementAd = mediation.bannerCollapsibleBottom.first
                }
                BannerCollapsiblePair(placementAd as BannerCollapsible, mediation.bannerCollapsibleBottom.second)
            }
            AdType.INTERSTITIAL -> {
                if (placementAd == null) {
                    placementAd = mediation.interstitial.first
                }
                InterstitialAdWrapper(placementAd as Interstitial, mediation.interstitial.second)
            }
            AdType.APP_OPEN -> {
                if (placementAd == null) {
                    placementAd = mediation.appOpen.first
                }
                AppOpenAdWrapper(placementAd as AppOpen, mediation.appOpen.second)
            }
            AdType.REWARDED -> {
                if (placementAd == null) {
                    placementAd = mediation.rewarded.first
                }
                RewardedAdWrapper(placementAd as Rewarded, mediation.rewarded.second)
            }
            // EMPTY ignores both the mediation and any placementAd created above and takes
            // adType.emptyAd() as the base.
            AdType.EMPTY -> adType.emptyAd()
        }

        AdFactory.logProperties.i("[FACTORY_BUILD] Successfully built ${adInstance::class.java.simpleName} for placement=${placement.placementId}")
        log.v("[AD_BUILD] Factory created ad: ${adInstance::class.java.simpleName} for placement ${placement.placementId}")
        // Every built ad, including the EMPTY case, leaves through the same interceptor chain.
        return wrapWithInterceptors(placement, adInstance)
    }

    /**
     * Each interceptor takes the previous result as its inner ad, so the nesting follows the order
     * of the assignments: PlacementEventInterceptor sits next to the factory ad, and
     * DebugInterceptor is outermost. Only the DebugInterceptor is returned, so the inner layers
     * are reachable only through it, and reordering these lines changes which layer sees a call
     * first.
     */
    private fun wrapWithInterceptors(placement: Placement, base0: Ad): DebugInterceptor {
        var base: Ad = base0

        // 1. Placement event interceptor
        base = PlacementEventInterceptor(placement, base)
        // 2. Reload interceptor
        base = AdReloadInterceptor(placement, base)
        // 3. Tracking interceptor
        base = AdTrackingInterceptor(placement, base)
        // 4. Test ad guard interceptor
        base = TestAdGuardInterceptor(placement, base)
        // 5. Frequency cap interceptor
        base = FrequencyCapInterceptor(placement, base)
        // 6. Consent interceptor
        base = ConsentInterceptor(placement, base)
        // 7. Debug interceptor (outermost)
        val debugInterceptor = DebugInterceptor(placement, base)

        log.v("[AD_BUILD_COMPLETE] Final ad with all interceptors: ${debugInterceptor::class.java.simpleName}")
        return debugInterceptor
    }

}
