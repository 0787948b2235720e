/*
 * Wraps the listener with an AdEventForwarder bound to this interceptor before delegating to
 * BaseInterceptor.show. The result session goes to the caller's callback unchanged.
 */
package ads.interceptor

import android.content.Context
import app.ads.listener.addVisitor
import app.ads.session.Ad
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import app.ads.session.AdSession
import app.installreferrer.LogTagDelegate
import app.placement.Placement

/**
 * Forwards the ad events of a placement to the SDK event bus.
 */
class PlacementEventInterceptor(placement: Placement, ad: Ad) : BaseInterceptor(placement, ad) {

    override val log by LogTagDelegate("PlacementEventInterceptor")
    override fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) {
        log.v("Interceptor entry point - placement: ${placement.placementId}, adType: ${placement.adType.value}, enabled: ${placement.enabled.value}")
        // The forwarder reads log and placement from this instance, so the events it forwards
        // carry this placement.
        super.show(context, request, listener.addVisitor(AdEventForwarder(this)) {}) { session ->
            callback(session)
        }
    }
}
