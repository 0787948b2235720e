/*
 * Runs the repeating refresh loop for an inline ad. Each pass waits one interval and then calls
 * refreshAd on the main dispatcher. The loop ends only when the counter reaches Integer.MAX_VALUE
 * or the coroutine is cancelled.
 */
package ads.interceptor

import android.content.Context
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun autoRefresh(
    host: FrequencyCapInterceptor,
    interval: Ref.LongRef,
    context: Context?,
    request: AdRequest2,
    listener: AdListener2
) {
    host.log.i("Started auto-refresh for inline ad - placement: ${host.placement.placementId}, interval: ${interval.element}ms")

    var refreshCount = 0
    while (refreshCount < Integer.MAX_VALUE) {
        // interval.element is read again on every pass, so a change to the shared LongRef takes
        // effect from the next wait. This delay is also where cancellation of the job ends the
        // loop.
        delay(interval.element)

        host.log.v("Auto-refreshing inline ad - placement: ${host.placement.placementId}, attempt: ${refreshCount + 1}")

        withContext(Dispatchers.Main) {
            refreshAd(host, context, request, listener)
        }

        refreshCount++
    }
}
