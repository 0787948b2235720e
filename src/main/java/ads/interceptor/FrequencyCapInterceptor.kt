/*
 * Decides whether a show request may reach the wrapped ad. A fullscreen request must pass two
 * gates in order: a minimum time since the last show, which applies only to interstitials, and
 * then a click-count requirement. A blocked request gets a session marked SHOW_IGNORED_BY_STRATEGY
 * instead of a show. Inline ads always pass, but they stamp lastShownTime once a session comes
 * back and then hand that session to SessionCallback. Both counters live in the companion, so
 * every instance shares them.
 */
package ads.interceptor

import android.content.Context
import app.ads.config.HakiSettings
import app.ads.listener.addVisitor
import app.ads.session.AdFailureReason
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import app.ads.session.AdSession
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import app.navigation.SessionCallback
import com.android.haki.ads.base.AdType

class FrequencyCapInterceptor(placement: Placement, ad: TestAdGuardInterceptor) : BaseInterceptor(placement, ad) {

    override val log by LogTagDelegate("AdFrequencyInterceptor")

    companion object {

        // While this value is Long.MAX_VALUE, the click gate passes every request; it blocks only
        // after the value is set lower elsewhere.
        @Volatile
        var clickCount = Long.MAX_VALUE

        // Epoch milliseconds of the last recorded show. While it is still 0, timePassed equals the
        // current time, so the time gate does not block.
        @Volatile
        var lastShownTime = 0L

    }

    override fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) {
        log.v("Frequency interceptor entry - placement: ${placement.placementId}, adType: ${placement.adType.value}, isFullscreen: ${isFullscreen()}, isInline: ${ad.type().isInline}")
        
        if (isFullscreen()) {
            log.v("Processing fullscreen ad with frequency capping for placement: ${placement.placementId}")
            log.v("Applying frequency capping for fullscreen ad - placement: ${placement.placementId}")
            
            // Only for fullscreen we need frequency capping
            val frequency = placement.frequency.value.let {
                // A negative placement value selects the global setting, so -1 uses
                // HakiSettings.fullscreenFrequency. A value of 0 lets every request through this
                // gate.
                if (it >= 0) return@let it
                HakiSettings.fullscreenFrequency
            }
            log.v("Frequency configuration - placement: ${placement.placementId}, frequency: $frequency, haki_fullscreen_frequency: ${HakiSettings.fullscreenFrequency}")

            val timePassed = System.currentTimeMillis() - lastShownTime
            log.v("Time since last ad shown - placement: ${placement.placementId}, timePassed: ${timePassed}ms, lastShownAt: $lastShownTime")
            
            // Both values are in milliseconds: with frequency 30000 and the last show 12000 ms
            // ago, 12000 < 30000 blocks the interstitial. Other fullscreen types skip this gate.
            if (ad.type() == AdType.INTERSTITIAL && timePassed < frequency) {
                // Do not show interstitial, frequency blocks it
                log.i("Frequency capping blocked ad - placement: ${placement.placementId}, timePassed: ${timePassed}ms < required: ${frequency}ms")
                callback(AdSession(ad).apply {
                    failureReason = AdFailureReason.SHOW_IGNORED_BY_STRATEGY
                    this.request = request
                })
                return
            }

            // A negative placement value falls back to the global click requirement
            val clicks = placement.clicks.value.let {
                if (it >= 0) return@let it
                HakiSettings.fullscreenClicks
            }
            log.v("Click requirement configuration - placement: ${placement.placementId}, clicks: $clicks, haki_fullscreen_clicks: ${HakiSettings.fullscreenClicks}")
            
            // Each blocked request raises clickCount by one. With clicks 3 and clickCount 1, the
            // next two requests are ignored (the count goes to 2, then 3), and the third passes
            // because 3 < 3 is false.
            if (clickCount < clicks) {
                log.i("Click requirement not met - placement: ${placement.placementId}, currentClicks: $clickCount, required: $clicks")
                clickCount++
                callback(AdSession(ad).apply {
                    failureReason = AdFailureReason.SHOW_IGNORED_BY_STRATEGY
                    this.request = request
                })
                return
            }
            
            log.v("Frequency capping passed - showing ad for placement: ${placement.placementId}")
            // Only a show that clears both gates gets a FrequencyResetHandler, built with this
            // interceptor and 1, as its onShow hook.
            super.show(context, request, listener.addVisitor { onShow = FrequencyResetHandler(this@FrequencyCapInterceptor, 1) }, callback)
            return
        }

        if (ad.type().isInline) {
            log.v("Processing inline ad with frequency refresh for placement: ${placement.placementId}")
            // The caller's callback is reached only through SessionCallback, after lastShownTime
            // has been updated.
            super.show(context, request, listener) { session ->
                // update last shown time after inline ad is refreshed as well
                lastShownTime = System.currentTimeMillis()
                // SessionCallback's inline branch passes the session on and schedules the
                // placement's auto-refresh.
                SessionCallback(callback, this, request, context, listener, 5).invoke(session)
            }
            return
        }

        log.v("Processing ad without frequency control for placement: ${placement.placementId}")
        // A request that is neither fullscreen nor inline is passed down unchanged, and both
        // shared counters stay untouched.
        super.show(context, request, listener, callback)
    }


}
