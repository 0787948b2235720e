package app.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.h_2

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspend cho tới khi lifecycle ở trạng thái RESUMED.
class LifecycleAwaitCoroutine(
    private val lifecycle: Lifecycle
) : suspend (CoroutineScope) -> Unit {

    /**
     * Resumes at once if the lifecycle is already at least RESUMED.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        suspendCancellableCoroutine<Unit> { currentState ->
            if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                currentState.resume(Unit)
            } else {
                // Otherwise an observer built from the lifecycle and the continuation is added. If
                // the wait is cancelled, for example by a timeout, the observer is removed.
                val observer = h_2(lifecycle, currentState)
                lifecycle.addObserver(observer)
                currentState.invokeOnCancellation { lifecycle.removeObserver(observer) }
            }
        }
    }
}
