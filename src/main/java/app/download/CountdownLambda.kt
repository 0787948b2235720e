/*
 * Publishes 3, 2, 1, 0 and then negative values, one per second.
 */
package app.download

import kotlinx.coroutines.delay

suspend fun countdownLambda(fragment: RewardedDialog) {
    repeat(Int.MAX_VALUE) {
        fragment.remainingFlow.value = 3 - it
        delay(1000)
    }
}
