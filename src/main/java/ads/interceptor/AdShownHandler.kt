/*
 * Serves as a two-stage callback for DebugInterceptor. In mode 0 it receives the
 * CompositeAdVisitor built around the listener and sets its onStartCallback to a mode-1 copy of
 * itself that keeps the same interceptor and request. That copy runs on each start event and, when
 * debug is enabled, logs and schedules a DebugLabelTask for the request.
 */
package ads.interceptor

import android.os.Handler
import android.os.Looper
import app.ads.isDebugEnabled
import app.ads.session.AdRequest2
import app.ads.session.CompositeAdVisitor

class AdShownHandler(
    private val interceptor: DebugInterceptor,
    private val request: AdRequest2,
    private val mode: Int
) : (Any) -> Any {
    override fun invoke(arg: Any): Any {
        when (mode) {
            0 -> {
                val visitor: CompositeAdVisitor = arg as CompositeAdVisitor
                visitor.onStartCallback = AdShownHandler(interceptor, request, 1)
                return Unit
            }

            else -> {
                // Nothing is posted outside debug mode. In debug mode, the task runs on the main
                // thread 500 ms after the start event.
                if (isDebugEnabled()) {
                    interceptor.log.v("Ad showed for placement: ${interceptor.placement.placementId}")
                    Handler(Looper.getMainLooper()).postDelayed(
                        DebugLabelTask(
                            interceptor,
                            request
                        ),
                        500L
                    )
                }
                return Unit
            }
        }
    }
}
