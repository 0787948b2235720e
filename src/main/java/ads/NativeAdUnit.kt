/*
 * Loads AdMob native ads and renders them inline. loadAd2 creates an AdSession holding the
 * request, then registers NativeAdLoadBinder for a loaded ad and NativeAdLoadListener for failures
 * on one AdLoader, and both share that session and visitor. renderInline needs a session whose
 * adInstance was filled by a successful load, and hands it to NativeAdBinder.
 */
package ads

import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.ads.session.NativeAd2
import android.app.Activity
import appcontext.AppContextProvider
import com.android.haki.R
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import app.ads.render.InlineRenderer
import android.view.LayoutInflater
import com.android.haki.view.ShimmerLayout
import logging.LogDelegate
import timber.log.Timber

open class NativeAdUnit(
    unitId: String,
) : AdmobRequestAdapter(unitId), NativeAd2 {

    final override val log: Timber.Tree by LogDelegate("AdmobNative")

    final override fun type(): AdType = AdType.NATIVE

    final override fun loadAd2(
        request: AdRequest2,
        listener: CompositeAdVisitor,
    ) {
        log.v("Starting native ad load for unitId: ${unitId}")

        val session = AdSession(this, listener).apply {
            this.request = request
        }
        val context = AppContextProvider.instance.appContext()
        val loader = AdLoader.Builder(context, unitId)
            .withNativeAdOptions(request.nativeAdOptions)
            .forNativeAd(NativeAdLoadBinder(this, session, listener, 0))
            .withAdListener(NativeAdLoadListener(this, session, listener))
            .build()

        loader.loadAd(createAdRequest(request))
        // loadAd returns before the ad arrives, so this log only marks the request as sent.
        log.v("AdLoader.loadAd() called")
    }

    final override fun renderInline(
        activity: Activity,
        session: AdSession,
        listener: InlineRenderer,
    ) {
        log.v("Inflating native ad view async")
        // A hard cast: a null or non-native adInstance throws here.
        val admobAd = session.adInstance as NativeAd
        // Falls back to the default layout when the request, its adView or its nativeLayout is
        // null.
        val nativeLayout = session.request?.adView?.nativeLayout ?: R.layout.layout_native_ad_default
        val inflater = LayoutInflater.from(activity)
        NativeAdBinder(this, admobAd, session, listener).bindNativeAdView(
            inflater.inflate(nativeLayout, null),
            ShimmerLayout(activity)
        )
    }

}
