package ads

import android.app.Activity
import android.content.Context
import app.ads.session.SdkCallback
import app.ads.render.InlineRenderer
import app.ads.session.AdFailureReason
import app.ads.session.AdRequest2
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.BannerAd
import app.ads.session.CompositeAdVisitor
import app.installreferrer.LogTagDelegate
import app.lifecycle.ActivityMonitor
import app.ui.AdViewUtils
import app.view.ViewLifecycle
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

open class AdmobBannerAd(unitId: String) : AdmobRequestAdapter(unitId), BannerAd {

    final override val log by LogTagDelegate("AdmobBanner")

    override fun type(): AdType = AdType.BANNER

    final override fun loadAd2(request: AdRequest2, listener: CompositeAdVisitor) {
        log.v("Starting banner ad load for unitId: $unitId")

        val session = AdSession(adapter = this, listener = listener)
        session.request = request

        // Prefer the activity that hosts the container view, and fall back to the current
        // foreground activity.
        val activity = request.adView?.context?.let { AdViewUtils.findActivity(it) }
            ?: ActivityMonitor.instance.getForegroundActivity()

        // No AdView can be created without an activity, so the load is reported at once as
        // ACTIVITY_KILLED through onStart.
        if (activity == null) {
            log.i("Banner load failed: No activity context available")
            session.state = AdFailureReason.ACTIVITY_KILLED
            listener.onStart(session)
            return
        }

        val adView = createAdView(activity)
        // The size is computed from the new view's own context, which is the activity found above.
        val adSize = calculateAdSize(adView.context, request)
        log.v("Creating AdView: unitId=$unitId, adSize=$adSize")

        adView.setAdSize(adSize)
        adView.adUnitId = unitId

        // Store AdView in session so it can be retrieved for rendering
        session.data = adView

        // Listeners are attached before loadAd so that the load result and paid events reach this
        // session.
        adView.adListener = AdmobBannerLoadListener(this, session, adView, listener)
        adView.onPaidEventListener = AdRevenueListener(session)

        ViewLifecycle.observe(SdkCallback(this, session, adView, 4), adView)

        log.v("Calling loadAd()")
        adView.loadAd(createAdRequest(request))
    }

    final override fun renderInline(activity: Activity, session: AdSession, renderer: InlineRenderer) {
        // This expects session data to be the ad view that loadAd2 stored. Any other value throws
        // ClassCastException.
        renderer.invoke(session.data as BaseAdView)
    }

    /**
     * Creates the AdMob ad view instance for this banner ad.
     *
     * This can be overridden by subclasses to create other ad views.
     *
     * @param context [Context] to create the ad view with.
     * @return The created ad view instance.
     */
    open fun createAdView(context: Activity): BaseAdView = AdView(context)

    /**
     * Calculates the ad size for this banner ad.
     *
     * This can be overridden by subclasses for other banner sizes.
     *
     * @param context [Context] to access the display metrics.
     * @param request Holds the container view used for the ad width.
     * @return The ad size instance.
     */
    open fun calculateAdSize(context: Context, request: AdRequest2): AdSize =
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            context,
            AdViewUtils.getAdWidth(context, request.adView)
        )
}
