/*
 * Turns ad session callbacks into analytics events sent through the owning
 * `AdTrackingInterceptor`. A new instance is created on each `show` call, so `showTimer` covers
 * one display. `onAdShown` starts that timer and `onAdDismissed` reads it to report how long the
 * ad was up. `onLoadCompleted` stores the session on the interceptor, and every later event reads
 * its state, error and revenue from there.
 */
package ads.interceptor

import app.ads.HakiSdk
import app.ads.session.AdListener2
import app.ads.session.AdSession
import app.ads.session.AdmobRevenue
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

internal class AdTrackingListener(private val interceptor: AdTrackingInterceptor) : AdListener2 {

    /**
     * Stays null until `onAdShown`, so a dismissal without a prior show sends no duration event.
     */
    private var showTimer: TimeSource.Monotonic.ValueTimeMark? = null

    override fun onAdShown(session: AdSession) {
        interceptor.log.v("Show tracking - placement: ${interceptor.placement.placementId}, isFullscreen: ${interceptor.isFullscreen()}, session: $session")

        // Start a local timer to measure how long the ad is shown
        showTimer = TimeSource.Monotonic.markNow()

        // The empty callback adds nothing beyond the default parameters.
        interceptor.sendTrackingEvent("hk_ad_show") {}

        if (interceptor.isFullscreen()) {

            interceptor.log.v("Recording fullscreen ad screen view - placement: ${interceptor.placement.placementId}")

            HakiSdk.getInstance().firebaseAnalytics.record(
                6,
                "${interceptor.placement.placementId}_AD",
                null
            )
        }
    }

    override fun onRevenuePaid(session: AdSession) {
        val adRevenue: Double = session.revenue?.getAdRevenue() ?: 0.0

        // This currency only feeds the log line. Unlike `sendTrackingEvent`, a missing revenue
        // yields null here rather than "USD".
        val currency = when (val revenue = session.revenue) {
            null -> null
            is AdmobRevenue -> revenue.adValue.currencyCode
            else -> "USD"
        }

        interceptor.log.d("Revenue tracking - placement: ${interceptor.placement.placementId}, revenue: $adRevenue, currency: $currency, session: $session")

        // Empty ads skip the per-format impression event, whose name is built from the ad type's
        // string form.
        if (!interceptor.isEmpty()) {
            interceptor.log.v("Sending impression event for placement: ${interceptor.placement.placementId}, adType: ${interceptor.ad.type()}")
            // Record impression event according to ad-format
            interceptor.sendTrackingEvent("${interceptor.ad.type()}_impression") {}
        }

        // Send analytics tracking event
        interceptor.log.v("Triggering placement tracking event for placement: ${interceptor.placement.placementId}")
        // This runs the callback that `show` installed, sending the placement event with that
        // request's callback.
        interceptor.screenTracker.trigger(0L)

        interceptor.log.v("Sending revenue tracking events for multiple time periods - placement: ${interceptor.placement.placementId}")
        // Record various revenue
        listOf(0, 1, 3, 7, 14, 30, 60, 90).forEach { days: Int ->
            interceptor.sendTrackingEvent("ad_impression_$days") {}
        }
    }

    override fun onAdClicked(session: AdSession) {
        interceptor.log.d("Click tracking - placement: ${interceptor.placement.placementId}, session: $session")

        interceptor.sendTrackingEvent("hk_ad_click") {}

        HakiSdk.getInstance().firebaseAnalytics.record(
            6,
            "${interceptor.placement.placementId}_ADC",
            null
        )
    }

    override fun onAdDismissed(session: AdSession) {
        interceptor.log.v("Dismiss tracking - placement: ${interceptor.placement.placementId}, session: $session")
        interceptor.sendTrackingEvent("hk_ad_dismiss") {}

        // The mark comes from a monotonic clock, so wall-clock changes between show and dismiss do
        // not affect the measured duration.
        showTimer?.let {
            val duration = it.elapsedNow()
            interceptor.log.v("Recording ad duration - placement: ${interceptor.placement.placementId}, duration: ${duration.toLong(DurationUnit.SECONDS)}s")
            // `DurationEventBuilder` serves as the parameter callback, so its fields are applied
            // after the default ones.
            interceptor.sendTrackingEvent("hk_ad_duration", DurationEventBuilder(duration))
        }
    }

    override fun onAdShowFailed(session: AdSession) {
        interceptor.log.w("Show failed tracking - placement: ${interceptor.placement.placementId}, error: ${session.error?.message}, session: $session")

        interceptor.sendTrackingEvent("hk_ad_show_failed") {}
    }

    override fun onRewardEarned(session: AdSession) {
        interceptor.log.v("Reward tracking - placement: ${interceptor.placement.placementId}, session: $session")

        interceptor.sendTrackingEvent("hk_ad_rewarded") {}
    }

    override fun onLoadCompleted(session: AdSession) {
        interceptor.log.v("Load completed details - placement: ${interceptor.placement.placementId}, session: $session")
        // Each completed load overwrites the stored session, so later events report the most
        // recently loaded session.
        interceptor.lastSession = session
    }
}
