package app.ads.session

import android.app.Activity
import android.content.Context
import app.ads.render.InlineRenderer
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import timber.log.Timber

/**
 * An ad of one placement or unit: it loads, shows and reports its unit, network and type. Pools,
 * fallback pairs and interceptors all implement it, and interceptors wrap each other.
 */
interface Ad {
    val unitId: String
    val network: Network
    fun type(): AdType

    /** Starts loading into the ad's pool. */
    fun load() {
        refillPool()
    }

    /**
     * Loads the ad and shows it: callback gets the session once it ended (closed, failed or
     * refused). An empty ad ends at once.
     */
    fun load(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        show(context, request, listener, callback)

    fun preload() = load()

    fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback)

    fun refillPool() {}

    fun release() {}

    fun adUnitId(): String = unitId

    fun unitId(): String = unitId

    fun logger(): Timber.Tree = Timber.tag(javaClass.simpleName)

    /** The request that shows this ad into view, waiting at most timeout ms for it to load. */
    fun render(view: com.android.haki.ads.base.HakiAdView, timeout: Long, callback: Any?): AdRequest2 =
        AdRequest2(adView = view, timeout = timeout)
}

/** Fullscreen side of an ad (interstitial, rewarded, app open). */
interface AdAdapter : Ad {
    fun showFullscreen(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback)
}

/** Inline side of an ad (banners and native), shown inside request.adView. */
interface AdLoadable : Ad {
    fun showInline(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback)

    /** Puts the loaded session's ad view into renderer. */
    fun renderInline(activity: Activity, session: AdSession, renderer: InlineRenderer) {}
}

interface InterstitialAd2 : AdAdapter
interface RewardedAd2 : AdAdapter
interface AppOpenAd2 : AdAdapter
interface BannerAd : AdLoadable
interface BannerAdaptiveAd : AdLoadable
interface BannerAdaptiveRectangleAd : AdLoadable
interface BannerCollapsibleAd : AdLoadable
interface NativeAd2 : AdLoadable

typealias InterstitialAd = InterstitialAd2
typealias AppOpenAd = AppOpenAd2
typealias RectangleBannerAd = BannerAdaptiveRectangleAd
typealias AdRequest = AdRequest2
typealias AdError = com.android.haki.ads.base.AdapterError
