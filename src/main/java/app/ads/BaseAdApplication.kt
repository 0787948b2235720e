/*
 * Builds the app's ad factory. onCreate records the application in HakiContextProvider, and
 * createAdFactory then turns an AdUnitConfig into one MediationConfig per network, in the order
 * ADMOB, APPLOVIN, GAM. For each network it looks up an ad object through AdFactory2's indexed
 * access by network, ad type and unit id, casts it to the expected session type, and groups the
 * results into wrappers or pairs, mostly as a Default and a Lite unit. For ADMOB and GAM, the test
 * unit ids in the companion replace the configured ones when test mode is on. createAdFactory
 * reads the context set in onCreate, so it must run after onCreate.
 */
package app.ads

import android.app.Application
import app.ads.config.AdUnitConfig
import app.ads.config.HakiContextProvider
import app.ads.factory.AdFactory2
import app.ads.factory.AppOpenAdWrapper
import app.ads.factory.BannerAdaptivePair
import app.ads.factory.BannerAdaptiveRectanglePair
import app.ads.factory.BannerCollapsiblePair
import app.ads.factory.BannerPair
import app.ads.factory.InterstitialAdWrapper
import app.ads.factory.MediationConfig
import app.ads.factory.NativeAdWrapper
import app.ads.factory.RewardedAdWrapper
import app.ads.session.AppOpenAd2
import app.ads.session.BannerAd
import app.ads.session.BannerAdaptiveAd
import app.ads.session.BannerAdaptiveRectangleAd
import app.ads.session.BannerCollapsibleAd
import app.ads.session.InterstitialAd2
import app.ads.session.NativeAd2
import app.ads.session.RewardedAd2
import app.ads.util.getMetaData
import app.ads.util.isDebuggable
import app.installreferrer.LogTagDelegate
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import timber.log.Timber

/**
 * Abstract, so a concrete subclass is needed; a subclass that overrides onCreate must call through
 * to this one, or the context that createAdFactory reads is never set.
 */
abstract class BaseAdApplication : Application() {

    /**
     * The Timber tree comes from LogTagDelegate under the tag given here; createAdFactory logs its
     * start at info level and each finished network at verbose level.
     */
    val log: Timber.Tree by LogTagDelegate("HakiApplication")

    override fun onCreate() {
        super.onCreate()
        // Stores this application in the shared provider; createAdFactory reads it back through
        // HakiContextProvider.instance when deciding on test mode, so this must happen before any
        // factory is created.
        HakiContextProvider.instance.setContext(this)
    }

    /**
     * Every slot of every network is filled on each call, and the result is a new AdFactory2. A
     * lookup whose result is not the session type named in its as cast fails with a
     * ClassCastException, which aborts the whole build.
     */
    fun createAdFactory(networkConfig: AdUnitConfig): AdFactory2 {
        log.i("Creating AdFactory from config")
        val mediationConfigs = mutableListOf<MediationConfig>()
        // Test mode needs both conditions: a debuggable build, checked through the provider's
        // context, and the TEST_ADS meta-data flag, read from this application. A non-debuggable
        // build therefore always uses the configured ids.
        val isTest = isDebuggable(HakiContextProvider.instance.getContext()) &&
            getMetaData(this, "com.android.haki.TEST_ADS", true)

        // ADMOB
        val admobNetwork = Network.ADMOB
        val admobConfig = MediationConfig(admobNetwork).apply {
            // In test mode the Default and Lite interstitials get the same test id, so the two
            // entries point at one unit and differ only in the slot they fill.
            interstitial = InterstitialAdWrapper(
                AdFactory2[admobNetwork, AdType.INTERSTITIAL, if (isTest) ADMOB_INTERSTITIAL_TEST else networkConfig.admobInterstitialDefault] as InterstitialAd2,
                AdFactory2[admobNetwork, AdType.INTERSTITIAL, if (isTest) ADMOB_INTERSTITIAL_TEST else networkConfig.admobInterstitialLite] as InterstitialAd2
            )
            rewarded = RewardedAdWrapper(
                AdFactory2[admobNetwork, AdType.REWARDED, if (isTest) ADMOB_REWARDED_TEST else networkConfig.admobRewardedDefault] as RewardedAd2,
                AdFactory2[admobNetwork, AdType.REWARDED, if (isTest) ADMOB_REWARDED_TEST else networkConfig.admobRewardedLite] as RewardedAd2
            )
            appOpen = AppOpenAdWrapper(
                AdFactory2[admobNetwork, AdType.APP_OPEN, if (isTest) ADMOB_APP_OPEN_TEST else networkConfig.admobAppOpenDefault] as AppOpenAd2,
                AdFactory2[admobNetwork, AdType.APP_OPEN, if (isTest) ADMOB_APP_OPEN_TEST else networkConfig.admobAppOpenLite] as AppOpenAd2
            )

            // Kept in a local so that one BannerPair instance is both stored as banner and passed
            // into the adaptive, rectangle and both collapsible pairs below, which therefore all
            // share it.
            val banner = BannerPair(
                AdFactory2[admobNetwork, AdType.BANNER, if (isTest) ADMOB_BANNER_TEST else networkConfig.admobBannerDefault] as BannerAd,
                AdFactory2[admobNetwork, AdType.BANNER, if (isTest) ADMOB_BANNER_TEST else networkConfig.admobBannerLite] as BannerAd
            )
            // The this qualifier is required because the local val shadows the MediationConfig
            // property inside apply; without it the line would try to reassign the local val and
            // would not compile.
            this.banner = banner

            bannerAdaptive = BannerAdaptivePair(
                AdFactory2[admobNetwork, AdType.BANNER_ADAPTIVE, if (isTest) ADMOB_BANNER_ADAPTIVE_TEST else networkConfig.admobBannerAdaptiveDefault] as BannerAdaptiveAd,
                banner
            )
            // Reuses the adaptive banner unit id, both configured and in test mode, so this slot
            // differs from bannerAdaptive only in the AdType passed to the lookup.
            bannerAdaptiveRectangle = BannerAdaptiveRectanglePair(
                AdFactory2[admobNetwork, AdType.BANNER_ADAPTIVE_RECTANGLE, if (isTest) ADMOB_BANNER_ADAPTIVE_TEST else networkConfig.admobBannerAdaptiveDefault] as BannerAdaptiveRectangleAd,
                banner
            )
            // The bottom and top collapsible slots share one unit id and differ only by AdType;
            // each gets its own BannerCollapsiblePair around the shared banner.
            bannerCollapsibleBottom = BannerCollapsiblePair(
                AdFactory2[admobNetwork, AdType.BANNER_COLLAPSIBLE_BOTTOM, if (isTest) ADMOB_BANNER_COLLAPSIBLE_TEST else networkConfig.admobBannerCollapsibleDefault] as BannerCollapsibleAd,
                banner
            )
            bannerCollapsibleTop = BannerCollapsiblePair(
                AdFactory2[admobNetwork, AdType.BANNER_COLLAPSIBLE_TOP, if (isTest) ADMOB_BANNER_COLLAPSIBLE_TEST else networkConfig.admobBannerCollapsibleDefault] as BannerCollapsibleAd,
                banner
            )

            // Unlike the other ADMOB types, the Lite native slot has its own test id, so in test
            // mode the two native units still differ.
            nativeAd = NativeAdWrapper(
                AdFactory2[admobNetwork, AdType.NATIVE, if (isTest) ADMOB_NATIVE_TEST else networkConfig.admobNativeDefault] as NativeAd2,
                AdFactory2[admobNetwork, AdType.NATIVE, if (isTest) ADMOB_NATIVE_LITE_TEST else networkConfig.admobNativeLite] as NativeAd2
            )
        }
        // Configs are appended in the order ADMOB, APPLOVIN, GAM, and AdFactory2 receives them in
        // that order.
        mediationConfigs.add(admobConfig)
        log.v("AdFactory ADMOB created")

        // APPLOVIN
        val applovinNetwork = Network.APPLOVIN
        // APPLOVIN slots never switch to test ids: every lookup uses the configured value,
        // whatever isTest is.
        val applovinConfig = MediationConfig(applovinNetwork).apply {
            interstitial = InterstitialAdWrapper(
                AdFactory2[applovinNetwork, AdType.INTERSTITIAL, networkConfig.applovinInterstitialDefault] as InterstitialAd2,
                AdFactory2[applovinNetwork, AdType.INTERSTITIAL, networkConfig.applovinInterstitialLite] as InterstitialAd2
            )
            rewarded = RewardedAdWrapper(
                AdFactory2[applovinNetwork, AdType.REWARDED, networkConfig.applovinRewardedDefault] as RewardedAd2,
                AdFactory2[applovinNetwork, AdType.REWARDED, networkConfig.applovinRewardedLite] as RewardedAd2
            )
            appOpen = AppOpenAdWrapper(
                AdFactory2[applovinNetwork, AdType.APP_OPEN, networkConfig.applovinAppOpenDefault] as AppOpenAd2,
                AdFactory2[applovinNetwork, AdType.APP_OPEN, networkConfig.applovinAppOpenLite] as AppOpenAd2
            )

            val banner = BannerPair(
                AdFactory2[applovinNetwork, AdType.BANNER, networkConfig.applovinBannerDefault] as BannerAd,
                AdFactory2[applovinNetwork, AdType.BANNER, networkConfig.applovinBannerLite] as BannerAd
            )
            this.banner = banner

            bannerAdaptive = BannerAdaptivePair(
                AdFactory2[applovinNetwork, AdType.BANNER_ADAPTIVE, networkConfig.applovinBannerAdaptiveDefault] as BannerAdaptiveAd,
                banner
            )
            bannerAdaptiveRectangle = BannerAdaptiveRectanglePair(
                AdFactory2[applovinNetwork, AdType.BANNER_ADAPTIVE_RECTANGLE, networkConfig.applovinBannerAdaptiveDefault] as BannerAdaptiveRectangleAd,
                banner
            )
            bannerCollapsibleBottom = BannerCollapsiblePair(
                AdFactory2[applovinNetwork, AdType.BANNER_COLLAPSIBLE_BOTTOM, networkConfig.applovinBannerCollapsibleDefault] as BannerCollapsibleAd,
                banner
            )
            bannerCollapsibleTop = BannerCollapsiblePair(
                AdFactory2[applovinNetwork, AdType.BANNER_COLLAPSIBLE_TOP, networkConfig.applovinBannerCollapsibleDefault] as BannerCollapsibleAd,
                banner
            )

            nativeAd = NativeAdWrapper(
                AdFactory2[applovinNetwork, AdType.NATIVE, networkConfig.applovinNativeDefault] as NativeAd2,
                AdFactory2[applovinNetwork, AdType.NATIVE, networkConfig.applovinNativeLite] as NativeAd2
            )
        }
        mediationConfigs.add(applovinConfig)
        log.v("AdFactory APPLOVIN created")

        // GAM
        val gamNetwork = Network.GAM
        val gamConfig = MediationConfig(gamNetwork).apply {
            interstitial = InterstitialAdWrapper(
                AdFactory2[gamNetwork, AdType.INTERSTITIAL, if (isTest) GAM_INTERSTITIAL_TEST else networkConfig.gamInterstitialDefault] as InterstitialAd2,
                AdFactory2[gamNetwork, AdType.INTERSTITIAL, if (isTest) GAM_INTERSTITIAL_TEST else networkConfig.gamInterstitialLite] as InterstitialAd2
            )
            rewarded = RewardedAdWrapper(
                AdFactory2[gamNetwork, AdType.REWARDED, if (isTest) GAM_REWARDED_TEST else networkConfig.gamRewardedDefault] as RewardedAd2,
                AdFactory2[gamNetwork, AdType.REWARDED, if (isTest) GAM_REWARDED_TEST else networkConfig.gamRewardedLite] as RewardedAd2
            )
            appOpen = AppOpenAdWrapper(
                AdFactory2[gamNetwork, AdType.APP_OPEN, if (isTest) GAM_APP_OPEN_TEST else networkConfig.gamAppOpenDefault] as AppOpenAd2,
                AdFactory2[gamNetwork, AdType.APP_OPEN, if (isTest) GAM_APP_OPEN_TEST else networkConfig.gamAppOpenLite] as AppOpenAd2
            )

            // In test mode all five GAM banner slots use the single adaptive banner test id: the
            // plain pair, adaptive, rectangle and both collapsible slots.
            val banner = BannerPair(
                AdFactory2[gamNetwork, AdType.BANNER, if (isTest) GAM_ADAPTIVE_BANNER_TEST else networkConfig.gamBannerDefault] as BannerAd,
                AdFactory2[gamNetwork, AdType.BANNER, if (isTest) GAM_ADAPTIVE_BANNER_TEST else networkConfig.gamBannerLite] as BannerAd
            )
            this.banner = banner

            bannerAdaptive = BannerAdaptivePair(
                AdFactory2[gamNetwork, AdType.BANNER_ADAPTIVE, if (isTest) GAM_ADAPTIVE_BANNER_TEST else networkConfig.gamBannerAdaptiveDefault] as BannerAdaptiveAd,
                banner
            )
            bannerAdaptiveRectangle = BannerAdaptiveRectanglePair(
                AdFactory2[gamNetwork, AdType.BANNER_ADAPTIVE_RECTANGLE, if (isTest) GAM_ADAPTIVE_BANNER_TEST else networkConfig.gamBannerAdaptiveDefault] as BannerAdaptiveRectangleAd,
                banner
            )
            bannerCollapsibleBottom = BannerCollapsiblePair(
                AdFactory2[gamNetwork, AdType.BANNER_COLLAPSIBLE_BOTTOM, if (isTest) GAM_ADAPTIVE_BANNER_TEST else networkConfig.gamBannerCollapsibleDefault] as BannerCollapsibleAd,
                banner
            )
            bannerCollapsibleTop = BannerCollapsiblePair(
                AdFactory2[gamNetwork, AdType.BANNER_COLLAPSIBLE_TOP, if (isTest) GAM_ADAPTIVE_BANNER_TEST else networkConfig.gamBannerCollapsibleDefault] as BannerCollapsibleAd,
                banner
            )

            // Both GAM native slots share GAM_NATIVE_TEST in test mode, whereas ADMOB uses a
            // separate Lite test id.
            nativeAd = NativeAdWrapper(
                AdFactory2[gamNetwork, AdType.NATIVE, if (isTest) GAM_NATIVE_TEST else networkConfig.gamNativeDefault] as NativeAd2,
                AdFactory2[gamNetwork, AdType.NATIVE, if (isTest) GAM_NATIVE_TEST else networkConfig.gamNativeLite] as NativeAd2
            )
        }
        mediationConfigs.add(gamConfig)
        log.v("AdFactory GAM created")

        // Nothing here keeps the returned factory, so the caller must hold on to the instance it
        // needs.
        return AdFactory2(mediationConfigs)
    }

    // Test ad unit ids used instead of the configured ones when test ads are enabled
    private companion object {
        const val ADMOB_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/8691691433"
        const val ADMOB_REWARDED_TEST = "ca-app-pub-3940256099942544/5224354917"
        const val ADMOB_APP_OPEN_TEST = "ca-app-pub-3940256099942544/9257395921"
        const val ADMOB_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111"
        /**
         * Shared by the ADMOB adaptive and adaptive rectangle slots.
         */
        const val ADMOB_BANNER_ADAPTIVE_TEST = "ca-app-pub-3940256099942544/9214589741"
        /**
         * Shared by both ADMOB collapsible slots, top and bottom.
         */
        const val ADMOB_BANNER_COLLAPSIBLE_TEST = "ca-app-pub-3940256099942544/2014213617"
        const val ADMOB_NATIVE_TEST = "ca-app-pub-3940256099942544/1044960115"
        /**
         * Used only for the ADMOB native Lite slot; the Default slot takes ADMOB_NATIVE_TEST.
         */
        const val ADMOB_NATIVE_LITE_TEST = "ca-app-pub-3940256099942544/2247696110"

        /**
         * Each GAM test id serves both the Default and the Lite slot of its type.
         */
        const val GAM_INTERSTITIAL_TEST = "/21775744923/example/interstitial"
        const val GAM_REWARDED_TEST = "/21775744923/example/rewarded"
        const val GAM_APP_OPEN_TEST = "/21775744923/example/app-open"
        /**
         * Covers every GAM banner kind in test mode, including the plain BannerPair.
         */
        const val GAM_ADAPTIVE_BANNER_TEST = "/21775744923/example/adaptive-banner"
        const val GAM_NATIVE_TEST = "/21775744923/example/native"
    }
}
