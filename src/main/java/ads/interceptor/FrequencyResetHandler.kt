/*
 * Two-stage callback for FrequencyCapInterceptor. Mode 0 receives the CompositeAdVisitor and sets
 * its onShowCallback to a mode-1 copy of itself. Mode 1 acts only for interstitial ads, where it
 * restarts the frequency timer and clears the click count.
 */
package ads.interceptor

import app.ads.session.CompositeAdVisitor
import com.android.haki.ads.base.AdType

class FrequencyResetHandler(
    private val host: FrequencyCapInterceptor,
    private val mode: Int
) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                val visitor: CompositeAdVisitor = arg as CompositeAdVisitor
                visitor.onShowCallback = FrequencyResetHandler(host, 1)
                return Unit
            }

            else -> {
                if (host.ad.type() == AdType.INTERSTITIAL) {
                    // lastShownTime and clickCount are reached through the class, so this reset
                    // affects every FrequencyCapInterceptor instance, not only this host's
                    // placement.
                    FrequencyCapInterceptor.lastShownTime = System.currentTimeMillis()
                    FrequencyCapInterceptor.clickCount = 0L
                    host.log.i("Interstitial dismissed - resetting frequency timer and clicks for placement: ${host.placement.placementId}")
                }
                return Unit
            }
        }
    }
}
