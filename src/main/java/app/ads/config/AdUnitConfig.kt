/*
 * Holds the ad mediation choice and the per-network ad unit ids as properties of one singleton,
 * built in declaration order the first time anything touches the object. Each id is a StringPref
 * keyed by its own property name. Its default comes from getStoredValue on the app context, with a
 * literal fallback for default variants; each lite variant falls back to its matching default
 * variant instead. The mediation choice is a JsonPref whose remote value is parsed from a JSON
 * object, falling back to an AdMob config when that yields nothing. Callers read through the
 * camelCase getters and mediationConfig, and change mediation through setHakiMediation.
 */
package app.ads.config

import app.prefs.getStoredValue
import app.remoteconfig.JsonPref
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.StringPref
import app.ads.session.SdkActions
import com.android.haki.ads.base.Network
import com.android.haki.config.AdMediationConfig
import java.util.Locale

/**
 * Every property initializer below reads AppContextProvider.context while the object is being
 * built, so nothing may touch this object before that context can be read; a failure there aborts
 * initialization of the whole object.
 */
object AdUnitConfig {

    /**
     * Declared ahead of every property, so its two log calls run before the haki_mediation default
     * is computed and before that default logs the locale and the chosen config.
     */
    init {
        AdsCore.logger.i("Kh\u1edfi t\u1ea1o NetworkConfig v\u00e0 \u0111\u0103ng k\u00fd listener cho thay \u0111\u1ed5i c\u1ea5u h\u00ecnh")
        RemoteConfigManager.listeners.add { }
        AdsCore.logger.i("Ho\u00e0n th\u00e0nh kh\u1edfi t\u1ea1o NetworkConfig")
    }

    /**
     * Declared var so setHakiMediation can replace it. The run block below is a constructor
     * argument, so the default is computed once during object initialization, not on each read.
     */
    var haki_mediation by JsonPref(
        "haki_mediation",
        defaultValue = run {
            val context = AppContextProvider.context
            // locales[0] is the first entry of the configuration's LocaleList, the top of the
            // user's locale preference order; Configuration.getLocales needs API level 24.
            val locale = context.resources.configuration.locales[0]
            context.logger.i("Locale: $locale")
            // Language and country are both lowercased under Locale.ROOT, so the match does not
            // depend on the device's own casing rules. For example, language en with country RU
            // lowercases the country to "ru" and takes the first branch.
            val config = if (locale.language.lowercase(Locale.ROOT) == "ru" || locale.country.lowercase(Locale.ROOT) == "ru") {
                AdMediationConfig(network = Network.ADMOB)
            } else {
                AdMediationConfig(network = Network.ADMOB)
            }
            context.logger.i("Mediation: $config")
            config
        }
    ).apply {
        // Maps a remote value to a config by reading its haki_mediation JSON object and parsing it
        // with AdMediationConfig.fromJson. A missing object and a null parse result both yield an
        // AdMob config, so this lambda never hands back null.
        fromRemoteConfig = { ruValue ->
            ruValue.getAsJsonObject("haki_mediation")?.let { AdMediationConfig.fromJson(it) }
                ?: AdMediationConfig(network = Network.ADMOB)
        }
    }

    // ======================================================================
    // 2. ADMOB
    // ======================================================================
    val haki_admob_interstitial_default by StringPref("haki_admob_interstitial_default", AppContextProvider.context.getStoredValue("haki_admob_interstitial_default", "ca-app-pub-3940256099942544/8691691433"))

    /**
     * Each lite id uses the matching default property's resolved value as its fallback. Each
     * default must therefore stay declared above its lite pair, because the lite initializer reads
     * it while the object is still being built. For example, if getStoredValue returns its
     * fallback for "haki_admob_interstitial_lite", this property starts equal to whatever
     * haki_admob_interstitial_default resolved to.
     */
    val haki_admob_interstitial_lite by StringPref("haki_admob_interstitial_lite", AppContextProvider.context.getStoredValue("haki_admob_interstitial_lite", haki_admob_interstitial_default))

    /**
     * Like every default id here, it passes the same key to both getStoredValue and StringPref,
     * and the literal is only the last-level fallback handed to getStoredValue.
     */
    val haki_admob_app_open_default by StringPref("haki_admob_app_open_default", AppContextProvider.context.getStoredValue("haki_admob_app_open_default", "ca-app-pub-3940256099942544/9257395921"))

    val haki_admob_app_open_lite by StringPref("haki_admob_app_open_lite", AppContextProvider.context.getStoredValue("haki_admob_app_open_lite", haki_admob_app_open_default))

    val haki_admob_rewarded_default by StringPref("haki_admob_rewarded_default", AppContextProvider.context.getStoredValue("haki_admob_rewarded_default", "ca-app-pub-3940256099942544/5224354917"))

    val haki_admob_rewarded_lite by StringPref("haki_admob_rewarded_lite", AppContextProvider.context.getStoredValue("haki_admob_rewarded_lite", haki_admob_rewarded_default))

    val haki_admob_banner_default by StringPref("haki_admob_banner_default", AppContextProvider.context.getStoredValue("haki_admob_banner_default", "ca-app-pub-3940256099942544/6300978111"))

    val haki_admob_banner_lite by StringPref("haki_admob_banner_lite", AppContextProvider.context.getStoredValue("haki_admob_banner_lite", haki_admob_banner_default))

    val haki_admob_banner_adaptive_default by StringPref("haki_admob_banner_adaptive_default", AppContextProvider.context.getStoredValue("haki_admob_banner_adaptive_default", "ca-app-pub-3940256099942544/9214589741"))

    val haki_admob_banner_adaptive_lite by StringPref("haki_admob_banner_adaptive_lite", AppContextProvider.context.getStoredValue("haki_admob_banner_adaptive_lite", haki_admob_banner_adaptive_default))

    val haki_admob_banner_collapsible_default by StringPref("haki_admob_banner_collapsible_default", AppContextProvider.context.getStoredValue("haki_admob_banner_collapsible_default", "ca-app-pub-3940256099942544/2014213617"))

    val haki_admob_banner_collapsible_lite by StringPref("haki_admob_banner_collapsible_lite", AppContextProvider.context.getStoredValue("haki_admob_banner_collapsible_lite", haki_admob_banner_collapsible_default))

    val haki_admob_native_default by StringPref("haki_admob_native_default", AppContextProvider.context.getStoredValue("haki_admob_native_default", "ca-app-pub-3940256099942544/2247696110"))

    val haki_admob_native_lite by StringPref("haki_admob_native_lite", AppContextProvider.context.getStoredValue("haki_admob_native_lite", haki_admob_native_default))




    // ======================================================================
    // 3. APPLOVIN
    // ======================================================================
    val haki_applovin_interstitial_default by StringPref("haki_applovin_interstitial_default", AppContextProvider.context.getStoredValue("haki_applovin_interstitial_default", "af9907eea414b63e"))

    /**
     * The AppLovin ids follow the same default-then-lite pairing, keyed by
     * "haki_applovin_<format>_<variant>".
     */
    val haki_applovin_interstitial_lite by StringPref("haki_applovin_interstitial_lite", AppContextProvider.context.getStoredValue("haki_applovin_interstitial_lite", haki_applovin_interstitial_default))

    val haki_applovin_app_open_default by StringPref("haki_applovin_app_open_default", AppContextProvider.context.getStoredValue("haki_applovin_app_open_default", "a7cc49e1d4b6c36e"))

    val haki_applovin_app_open_lite by StringPref("haki_applovin_app_open_lite", AppContextProvider.context.getStoredValue("haki_applovin_app_open_lite", haki_applovin_app_open_default))

    val haki_applovin_rewarded_default by StringPref("haki_applovin_rewarded_default", AppContextProvider.context.getStoredValue("haki_applovin_rewarded_default", "543979472f926680"))

    val haki_applovin_rewarded_lite by StringPref("haki_applovin_rewarded_lite", AppContextProvider.context.getStoredValue("haki_applovin_rewarded_lite", haki_applovin_rewarded_default))

    /**
     * The plain, adaptive and collapsible AppLovin banner defaults share one literal fallback, so
     * without distinct values under their own keys all three resolve to the same id.
     */
    val haki_applovin_banner_default by StringPref("haki_applovin_banner_default", AppContextProvider.context.getStoredValue("haki_applovin_banner_default", "687e1a24e5c05c47"))

    val haki_applovin_banner_lite by StringPref("haki_applovin_banner_lite", AppContextProvider.context.getStoredValue("haki_applovin_banner_lite", haki_applovin_banner_default))

    val haki_applovin_banner_adaptive_default by StringPref("haki_applovin_banner_adaptive_default", AppContextProvider.context.getStoredValue("haki_applovin_banner_adaptive_default", "687e1a24e5c05c47"))

    val haki_applovin_banner_adaptive_lite by StringPref("haki_applovin_banner_adaptive_lite", AppContextProvider.context.getStoredValue("haki_applovin_banner_adaptive_lite", haki_applovin_banner_adaptive_default))

    val haki_applovin_banner_collapsible_default by StringPref("haki_applovin_banner_collapsible_default", AppContextProvider.context.getStoredValue("haki_applovin_banner_collapsible_default", "687e1a24e5c05c47"))

    val haki_applovin_banner_collapsible_lite by StringPref("haki_applovin_banner_collapsible_lite", AppContextProvider.context.getStoredValue("haki_applovin_banner_collapsible_lite", haki_applovin_banner_collapsible_default))

    val haki_applovin_native_default by StringPref("haki_applovin_native_default", AppContextProvider.context.getStoredValue("haki_applovin_native_default", "c961da6faa9542e7"))

    val haki_applovin_native_lite by StringPref("haki_applovin_native_lite", AppContextProvider.context.getStoredValue("haki_applovin_native_lite", haki_applovin_native_default))




    // ======================================================================
    // 4. GAM
    // ======================================================================
    val haki_gam_interstitial_default by StringPref("haki_gam_interstitial_default", AppContextProvider.context.getStoredValue("haki_gam_interstitial_default", "/21775744923/example/interstitial"))

    /**
     * GAM ids are path-style strings rather than the short ids used above, and they keep the same
     * default-then-lite pairing.
     */
    val haki_gam_interstitial_lite by StringPref("haki_gam_interstitial_lite", AppContextProvider.context.getStoredValue("haki_gam_interstitial_lite", haki_gam_interstitial_default))

    val haki_gam_app_open_default by StringPref("haki_gam_app_open_default", AppContextProvider.context.getStoredValue("haki_gam_app_open_default", "/21775744923/example/app-open"))

    val haki_gam_app_open_lite by StringPref("haki_gam_app_open_lite", AppContextProvider.context.getStoredValue("haki_gam_app_open_lite", haki_gam_app_open_default))

    val haki_gam_rewarded_default by StringPref("haki_gam_rewarded_default", AppContextProvider.context.getStoredValue("haki_gam_rewarded_default", "/21775744923/example/rewarded"))

    val haki_gam_rewarded_lite by StringPref("haki_gam_rewarded_lite", AppContextProvider.context.getStoredValue("haki_gam_rewarded_lite", haki_gam_rewarded_default))

    /**
     * The plain, adaptive and collapsible GAM banner defaults share one literal fallback path, so
     * without distinct values under their own keys they resolve to the same unit.
     */
    val haki_gam_banner_default by StringPref("haki_gam_banner_default", AppContextProvider.context.getStoredValue("haki_gam_banner_default", "/21775744923/example/adaptive-banner"))

    val haki_gam_banner_lite by StringPref("haki_gam_banner_lite", AppContextProvider.context.getStoredValue("haki_gam_banner_lite", haki_gam_banner_default))

    val haki_gam_banner_adaptive_default by StringPref("haki_gam_banner_adaptive_default", AppContextProvider.context.getStoredValue("haki_gam_banner_adaptive_default", "/21775744923/example/adaptive-banner"))

    val haki_gam_banner_adaptive_lite by StringPref("haki_gam_banner_adaptive_lite", AppContextProvider.context.getStoredValue("haki_gam_banner_adaptive_lite", haki_gam_banner_adaptive_default))

    val haki_gam_banner_collapsible_default by StringPref("haki_gam_banner_collapsible_default", AppContextProvider.context.getStoredValue("haki_gam_banner_collapsible_default", "/21775744923/example/adaptive-banner"))

    val haki_gam_banner_collapsible_lite by StringPref("haki_gam_banner_collapsible_lite", AppContextProvider.context.getStoredValue("haki_gam_banner_collapsible_lite", haki_gam_banner_collapsible_default))

    val haki_gam_native_default by StringPref("haki_gam_native_default", AppContextProvider.context.getStoredValue("haki_gam_native_default", "/21775744923/example/native"))

    /**
     * Last unit property. Any accessor added below may read these freely, since every delegate
     * above is built before the object finishes initializing.
     */
    val haki_gam_native_lite by StringPref("haki_gam_native_lite", AppContextProvider.context.getStoredValue("haki_gam_native_lite", haki_gam_native_default))


    // The factory reads the units under camelCase names.
    val mediationConfig: AdMediationConfig get() = SdkActions(23).invoke(haki_mediation) as AdMediationConfig

    /**
     * Assigns through the JsonPref delegate's setter, not a backing field, so the value read back
     * afterwards is whatever that delegate returns.
     */
    fun setHakiMediation(config: AdMediationConfig) {
        haki_mediation = config
    }

    /**
     * Each getter has no backing field and re-reads its StringPref on every access. A caller
     * therefore gets the id as resolved at call time rather than a copy taken when the object was
     * built.
     */
    val admobInterstitialDefault: String get() = haki_admob_interstitial_default
    val admobInterstitialLite: String get() = haki_admob_interstitial_lite
    val admobAppOpenDefault: String get() = haki_admob_app_open_default
    val admobAppOpenLite: String get() = haki_admob_app_open_lite
    val admobRewardedDefault: String get() = haki_admob_rewarded_default
    val admobRewardedLite: String get() = haki_admob_rewarded_lite
    val admobBannerDefault: String get() = haki_admob_banner_default
    val admobBannerLite: String get() = haki_admob_banner_lite
    val admobBannerAdaptiveDefault: String get() = haki_admob_banner_adaptive_default
    val admobBannerAdaptiveLite: String get() = haki_admob_banner_adaptive_lite
    val admobBannerCollapsibleDefault: String get() = haki_admob_banner_collapsible_default
    val admobBannerCollapsibleLite: String get() = haki_admob_banner_collapsible_lite
    val admobNativeDefault: String get() = haki_admob_native_default
    val admobNativeLite: String get() = haki_admob_native_lite
    /**
     * AppLovin accessors, mirroring the haki_applovin_* properties one to one in the same format
     * and variant order.
     */
    val applovinInterstitialDefault: String get() = haki_applovin_interstitial_default
    val applovinInterstitialLite: String get() = haki_applovin_interstitial_lite
    val applovinAppOpenDefault: String get() = haki_applovin_app_open_default
    val applovinAppOpenLite: String get() = haki_applovin_app_open_lite
    val applovinRewardedDefault: String get() = haki_applovin_rewarded_default
    val applovinRewardedLite: String get() = haki_applovin_rewarded_lite
    val applovinBannerDefault: String get() = haki_applovin_banner_default
    val applovinBannerLite: String get() = haki_applovin_banner_lite
    val applovinBannerAdaptiveDefault: String get() = haki_applovin_banner_adaptive_default
    val applovinBannerAdaptiveLite: String get() = haki_applovin_banner_adaptive_lite
    val applovinBannerCollapsibleDefault: String get() = haki_applovin_banner_collapsible_default
    val applovinBannerCollapsibleLite: String get() = haki_applovin_banner_collapsible_lite
    val applovinNativeDefault: String get() = haki_applovin_native_default
    val applovinNativeLite: String get() = haki_applovin_native_lite
    /**
     * GAM accessors, mirroring the haki_gam_* properties in the same order. The banner ones may
     * return identical paths because their defaults share a fallback.
     */
    val gamInterstitialDefault: String get() = haki_gam_interstitial_default
    val gamInterstitialLite: String get() = haki_gam_interstitial_lite
    val gamAppOpenDefault: String get() = haki_gam_app_open_default
    val gamAppOpenLite: String get() = haki_gam_app_open_lite
    val gamRewardedDefault: String get() = haki_gam_rewarded_default
    val gamRewardedLite: String get() = haki_gam_rewarded_lite
    val gamBannerDefault: String get() = haki_gam_banner_default
    val gamBannerLite: String get() = haki_gam_banner_lite
    val gamBannerAdaptiveDefault: String get() = haki_gam_banner_adaptive_default
    val gamBannerAdaptiveLite: String get() = haki_gam_banner_adaptive_lite
    val gamBannerCollapsibleDefault: String get() = haki_gam_banner_collapsible_default
    val gamBannerCollapsibleLite: String get() = haki_gam_banner_collapsible_lite
    val gamNativeDefault: String get() = haki_gam_native_default
    /**
     * Last accessor. A new unit needs both a haki_* delegate above and a matching camelCase getter
     * here, since callers read only the camelCase names.
     */
    val gamNativeLite: String get() = haki_gam_native_lite
}
