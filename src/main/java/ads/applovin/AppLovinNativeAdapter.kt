/*
 * Loads AppLovin MAX native ads and turns a loaded ad into a view. loadAd2 builds an AdSession and
 * gives a MaxNativeAdLoader to AppLovinNativeListener. On success, that listener stores the loader
 * and the MaxAd in the session. renderInline later reads both back, so it can only run after a
 * successful load for the same session.
 */
package ads.applovin

import android.app.Activity
import app.ads.render.InlineRenderer
import com.android.haki.R
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.AdRequest2
import app.ads.session.CompositeAdVisitor
import app.ads.session.NativeAd2
import app.installreferrer.LogTagDelegate
import app.ads.config.HakiContextProvider
import com.android.haki.ads.base.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import views.onAdClick
import views.onImpression

class AppLovinNativeAdapter(
    unitId: String
) : ApplovinInlineAdapter(unitId), NativeAd2 {

    override val log by LogTagDelegate("ApplovinNative")

    override fun type() = AdType.NATIVE

    override fun loadAd2(request: AdRequest2, callback: CompositeAdVisitor) {
        log.v("[APPLOVIN_NATIVE_LOAD] Starting load for unitId=$unitId")
        // The session carries the request so renderInline can later read its custom native layout.
        // The same session object is handed to both the revenue listener and the ad listener
        // below.
        val session = AdSession(this, callback).apply {
            this.request = request
        }

        val nativeAdLoader = MaxNativeAdLoader(unitId, HakiContextProvider.instance.getHakiApplication())
        nativeAdLoader.setRevenueListener(AdRevenueListener(session))
        // The listener gets the loader itself because it must put it into the session attributes
        // for renderInline to use.
        nativeAdLoader.setNativeAdListener(AppLovinNativeListener(this, session, nativeAdLoader, callback))

        log.v("[APPLOVIN_NATIVE_LOAD] Calling loadAd()")
        nativeAdLoader.loadAd()
    }

    override fun renderInline(
        activity: Activity,
        session: AdSession,
        onRendered: InlineRenderer
    ) {
        log.v("[APPLOVIN_NATIVE_INFLATE] Inflating native ad view")
        // Both casts throw unless onNativeAdLoaded has already filled the nativeAdLoader attribute
        // and session.data for this session.
        val nativeAdLoader = session.attributes["nativeAdLoader"] as MaxNativeAdLoader
        val nativeAd = session.data as MaxAd
        // A layout set on the request's adView takes priority, and the bundled medium template is
        // the fallback. The binder below looks up its view IDs in whichever layout is chosen.
        val layout = session.request?.adView?.nativeLayout ?:  R.layout.app_lovin_medium_template
        val binder = MaxNativeAdViewBinder.Builder(layout)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()

        val nativeAdView = MaxNativeAdView(nativeAd.nativeAd, binder, activity)
        log.v("[APPLOVIN_NATIVE_INFLATE] Rendering native ad view")
        nativeAdLoader.render(nativeAdView, nativeAd)

        nativeAdView.onAdClick {
            session.performClick()
        }
        // The view is stored on the session only when an impression fires, right before the
        // impression is reported.
        nativeAdView.onImpression {
            session.view = nativeAdView
            session.performImpression()
        }
        // onRendered is called right after setup, before any click or impression has happened.
        onRendered(nativeAdView)
    }

}
