/*
 * Handles the outcome of an ad slot load and decides whether to keep the session, retry or give
 * up. An instance built with index 0 is handed a CompositeAdVisitor and installs a second instance
 * with index 1 as that visitor's onLoadCallback, which the visitor calls from its onStart. The
 * index 1 instance stores the session on the AdSlot, clears the slot's loading flag and completes
 * its settings, which wakes loadWithTimeout. Failures either schedule a delayed reload or count
 * toward the pool's consecutive-failure limit.
 */
package app.ads.session

import app.ads.config.MemoryMonitor
import com.android.haki.ads.base.BaseAdPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Index 0 registers the load handler on a visitor; any other index handles a finished slot load.
class AdLoadCallback(
    val adHost: BaseAdPool,
    val retryState: AdSlot,
    val request: AdRequest2,
    val index: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            // Installs a copy with the same pool, slot and request, so both stages share one
            // AdSlot.
            0 -> {
                (p1 as CompositeAdVisitor).onLoadCallback = AdLoadCallback(adHost, retryState, request, 1)
                return
            }
            else -> {
                val session = p1 as AdSession
                adHost.getLog4().v("startLoading():slot load completed - ${MemoryMonitor.Companion.stopRequested.get() } - success: ${session.success}, retryCount: ${retryState.retryCount}")
                if (session.success) {
                    // One success clears the pool's failure streak, so only unbroken runs of final
                    // failures reach the limit.
                    adHost.consecutiveFailures = 0L
                    retryState.session = session
                    retryState.loadedAt = System.currentTimeMillis()
                    retryState.loading.set(false)
                    // The settings are completed at most once per slot, and that completion is
                    // what the awaiting loader receives.
                    if (!retryState.settings.isCompleted) {
                        retryState.settings.complete(session)
                    }
                } else {
                    val retryCount = retryState.retryCount
                    // Retries happen only while retryCount is below zero, and each retry adds one,
                    // so a slot starting at -2 gets at most two retries before failing for good.
                    if (retryCount < 0) {
                        val delayMillis = (retryState.retryBaseDelay * (1 shl retryCount)).toLong()
                        retryState.retryCount = retryCount + 1
                        adHost.getLog4().v("startLoading(): retry attempt ${retryState.retryCount} after delay ${delayMillis}ms")
                        // The slot stays marked as loading through the delay and is cleared just
                        // before reload starts the next attempt.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(delayMillis)
                            retryState.loading.set(false)
                            retryState.reload(request)
                        }
                    } else {
                        retryState.session = session
                        retryState.loading.set(false)
                        if (!retryState.settings.isCompleted) {
                            retryState.settings.complete(session)
                        }
                        // With maxConsecutiveFailures of 3, the third final failure in a row sets
                        // disabledUntil to now plus timeoutMillis and restarts the count at zero.
                        adHost.consecutiveFailures += 1L
                        if (adHost.consecutiveFailures >= adHost.maxConsecutiveFailures) {
                            adHost.disabledUntil = System.currentTimeMillis() + adHost.timeoutMillis
                            adHost.getLog4().i("onPermanentFailure(): Refill disabled until ${adHost.disabledUntil} due to ${adHost.consecutiveFailures} consecutive failures")
                            adHost.consecutiveFailures = 0L
                        }
                    }
                }
            }
        }
    }
}
