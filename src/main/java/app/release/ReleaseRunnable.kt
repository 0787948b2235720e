package app.release

import ads.applovin.AppLovinNativeAdapter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * Releases an AppLovin native ad (kind 1): the loader destroys the ad and the view is emptied.
 */
class ReleaseRunnable(
    private val kind: Int,
    private val view: MaxNativeAdView,
    private val loader: MaxNativeAdLoader,
    private val ad: MaxAd?,
    private val adapter: AppLovinNativeAdapter,
) : Runnable {
    override fun run() {
        ad?.let { loader.destroy(it) }
        view.removeAllViews()
        adapter.logger().v("[APPLOVIN_NATIVE_DESTROY] Native ad released")
    }
}
