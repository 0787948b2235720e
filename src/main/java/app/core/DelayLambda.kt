package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine body that only waits 100 ms.
 */
val shortDelay: suspend CoroutineScope.() -> Unit = {
    delay(100L)
}
