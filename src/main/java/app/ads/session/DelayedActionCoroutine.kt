package app.ads.session

import kotlinx.coroutines.delay

// Waits for the lock's delay, then releases it
internal suspend inline fun AdLock.delayedAction() {
    // If the job is cancelled during the delay, unlock is skipped and the lock stays held.
    delay(delayMillis)
    unlock()
}
