/*
 * Relays each ad lifecycle callback of one placement to the SDK event bus, logging it first with
 * the placement id and the session. PlacementEventInterceptor attaches an instance to the listener
 * it passes down, so these methods run for that placement's shows.
 */
package ads.interceptor

import app.ads.HakiSdk
import app.ads.session.AdListener2
import app.ads.session.AdSession

class AdEventForwarder(private val interceptor: PlacementEventInterceptor) : AdListener2 {

    /**
     * with(interceptor) brings the interceptor's log and placement into scope, so every bus event
     * carries that interceptor's placement.
     */
    override fun onShow(session: AdSession) = with(interceptor) {
        log.v("Ad showed event - placement: ${placement.placementId}, session: $session")
        HakiSdk.eventBus().onShow(placement, session)
    }

    override fun onRevenue(session: AdSession) = with(interceptor) {
        log.d("Ad revenue event - placement: ${placement.placementId}, revenue: ${session.revenue}, session: $session")
        HakiSdk.eventBus().onRevenue(placement, session)
    }

    override fun onClick(session: AdSession) = with(interceptor) {
        log.d("Ad clicked event - placement: ${placement.placementId}, session: $session")
        HakiSdk.eventBus().onClick(placement, session)
    }

    override fun onDismiss(session: AdSession) = with(interceptor) {
        log.v("Ad dismissed event - placement: ${placement.placementId}, session: $session")
        HakiSdk.eventBus().onDismiss(placement, session)
    }

    override fun onShowFailed(session: AdSession) = with(interceptor) {
        // error is nullable, so the log prints null when the session carries no error.
        log.d("Ad show failed event - placement: ${placement.placementId}, error: ${session.error?.message}, session: $session")
        HakiSdk.eventBus().onShowFailed(placement, session)
    }

    override fun onRewarded(session: AdSession) = with(interceptor) {
        log.v("Ad rewarded event - placement: ${placement.placementId}, reward: $session")
        HakiSdk.eventBus().onRewarded(placement, session)
    }

    /**
     * Start events are neither logged nor forwarded to the event bus.
     */
    override fun onStart(session: AdSession) {}
}
