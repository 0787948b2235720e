/*
 * Writes a fixed duration into an event's bundle under "value" in whole seconds, so 90.7 seconds
 * becomes 90.
 */
package ads.interceptor

import analytics.EventParams
import kotlin.time.Duration
import kotlin.time.DurationUnit

class DurationEventBuilder(private val duration: Duration) : (EventParams) -> Unit {
    override fun invoke(params: EventParams) {
        params.bundle.apply {
            putLong("value", duration.toLong(DurationUnit.SECONDS))
        }
    }
}
