package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * Builds a coroutine body that collects [source] debounced and runs [onValue]
 * for each value in the collecting scope, cancelling the run started for the previous value.
 */
@OptIn(FlowPreview::class)
fun <T> debouncedCollector(
    source: StateFlow<T>,
    timeoutMillis: Long,
    onValue: suspend (T) -> Unit
): suspend CoroutineScope.() -> Unit {
    var running: Job? = null
    return {
        // Only values that stay unchanged for timeoutMillis reach onValue.
        source.debounce(timeoutMillis).collect { value ->
            running?.cancel()
            // Launched rather than awaited, so collecting continues while onValue runs, and the
            // previous run is cancelled.
            running = launch { onValue(value) }
        }
    }
}
