/*
 * Waits up to timeoutMillis for the slot's settings to be completed and passes the result to the
 * callback exactly once.
 */
package app.ads.session

import com.android.haki.ads.base.BaseAdPool
import kotlinx.coroutines.withTimeoutOrNull

suspend fun loadWithTimeout(
    timeoutMillis: Long,
    adHost: BaseAdPool,
    callback: (AdSession) -> Unit,
    retryState: AdSlot
) {
    val session = withTimeoutOrNull(timeoutMillis) {
        retryState.settings.await()
    } ?: AdSession(adHost).apply {
        state = AdFailureReason.TIMEOUT
    }
    callback.invoke(session)
}
