package app.support

import androidx.lifecycle.Lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

// Chờ tối đa 2 giây để lifecycle đạt RESUMED rồi gọi callback.
class DelayedInvokeCoroutine(
    private val callback: () -> Unit,
    private val lifecycle: Lifecycle
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The timeout result is ignored, so the callback runs after 2000 ms even if RESUMED is
        // never reached.
        withTimeoutOrNull(2000L, LifecycleAwaitCoroutine(lifecycle))
        callback()
    }
}
