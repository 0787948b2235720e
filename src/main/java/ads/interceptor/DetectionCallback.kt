/*
 * Runs as the onShow hook installed by TestAdGuardInterceptor. It decides whether detection
 * applies and, if it does, schedules a scan of the shown ad's view on the main thread.
 */
package ads.interceptor

import android.os.Handler
import android.os.Looper
import app.ads.isDebugEnabled
import app.ads.session.AdSession

class DetectionCallback(private val guard: TestAdGuardInterceptor) : (AdSession) -> Unit {

    override fun invoke(session: AdSession) {
        with(guard) {
            // && binds tighter than ||, so debug mode schedules detection even when the guard is
            // off or isEmpty() is true.
            val enabled = isDetectionEnabled() && !isEmpty() || isDebugEnabled()
            val placementId = placement.placementId

            if (!enabled) {
                log.v("Test ad detection skipped - placement: $placementId, enabled: ${isDetectionEnabled()}, isEmpty: ${isEmpty()}")
                return
            }

            log.v("Detection scheduled - placement: $placementId, testAdDetectedCount: ${TestAdGuardInterceptor.testAdDetectedCount}")

            // The scan runs on the main thread 300 ms after the show event, and session.getView()
            // is read only when it runs.
            Handler(Looper.getMainLooper()).postDelayed({ detectTestAd(session.getView()) }, 300)
        }
    }
}
