/*
 * Loads an AppLovin banner as a MaxAdView and hands it to an inline renderer. loadAd picks an
 * activity, builds the view through the overridable createAdView, stores it in the session's data
 * with load and revenue listeners, and starts loading. renderInline later passes that stored view
 * to the renderer. loadAd, renderInline and network are final, so subclasses change only the view.
 */
package ads.applovin

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.session.AdRequest
import app.ads.render.InlineRenderer
import com.android.haki.R
import app.ads.session.AdRevenueListener
import app.ads.session.AdSession
import app.ads.session.AdFailureReason
import app.ads.session.BannerAd
import app.ads.session.CompositeAdVisitor
import app.installreferrer.LogTagDelegate
import app.lifecycle.ActivityMonitor
import app.util.findActivity
import app.view.whenAttached
import app.view.whenDetached
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import com.applovin.mediation.ads.MaxAdView
import timber.log.Timber

open class ApplovinBannerAdapter(unitId: String) :
    ApplovinInlineAdapter(unitId), BannerAd {

    override val log: Timber.Tree by LogTagDelegate("ApplovinBanner")

    override fun type(): AdType = AdType.BANNER

    final override val network: Network get() = Network.APPLOVIN

    final override fun loadAd(request: AdRequest, callback: CompositeAdVisitor) {
        log.v("[APPLOVIN_BANNER_LOAD] Starting load for unitId=$unitId")
        val session = AdSession(this, callback).also { it.request = request }
        // Fall back to the foreground activity when the request's view yields none
        val context = request.adView?.context?.let { findActivity(it) }
            ?: ActivityMonitor.getForegroundActivity()

        // Without an activity no view is built, and the session reports ACTIVITY_KILLED through
        // onStart straight away.
        if (context == null) {
            log.v("[APPLOVIN_BANNER_LOAD_FAIL] No activity context available")
            session.state = AdFailureReason.ACTIVITY_KILLED
            callback.onStart(session)
        } else {
            createAdView(context).also { instance ->
                session.data = instance
                instance.setListener(
                    ApplovinBannerLoadListener(
                        adapter = this, session = session, callback = callback
                    )
                )
                // Revenue is wired here at load time, whereas the fullscreen adapters wire it in
                // presentAd.
                instance.setRevenueListener(AdRevenueListener(session))
                log.v("[APPLOVIN_BANNER_LOAD] Revenue listener set")
                // The attach and detach hooks both call onStart with the same session, on top of
                // the load listener's call, so the visitor can see onStart several times for one
                // banner.
                whenAttached({
                    callback.onStart(session)
                }, instance)
                whenDetached({
                    callback.onStart(session)
                }, instance)
                log.v("[APPLOVIN_BANNER_LOAD] Calling loadAd()")
                instance.loadAd()
            }
        }
    }

    final override fun renderInline(activity: Activity, session: AdSession, renderer: InlineRenderer) {
        // Relies on data holding the MaxAdView stored by loadAd. When no view was built, as in the
        // no-activity case, the cast throws.
        renderer.invoke(session.data as View)
    }

    open fun createAdView(activity: Activity): MaxAdView {
        val instance = MaxAdView(unitId, activity)
        val height = instance.resources.getDimensionPixelSize(R.dimen.ads_banner_height)
        instance.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        log.v("[APPLOVIN_BANNER_ADVIEW] MaxAdView created with unitId=$unitId, size=-1x$height")
        return instance
    }
}
