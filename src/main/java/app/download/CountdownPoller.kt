package app.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Lowers the rating by one every 400 ms; once it reaches -5 it waits 800 ms,
 * resets it to 0, finishes on the main dispatcher and then cancels [scope].
 */
internal suspend fun RatingDialog.runCountdown(scope: CoroutineScope) {
    // Only cancellation ends this loop. Starting at 0, the rating reaches -5 after five 400 ms
    // ticks.
    while (true) {
        delay(400)
        if (ratingState.value == -5) {
            delay(800)
            ratingState.value = 0
            withContext(Dispatchers.Main) { onCountdownFinished() }
            scope.cancel()
        } else {
            ratingState.value = ratingState.value - 1
        }
    }
}
