package app.ads

import timber.log.Timber

/**
 * Reports caught exceptions (the data layer's failed requests) to the log.
 */
class CrashReporter private constructor() {

    fun uploadException(e: Throwable) {
        Timber.e(e, "Reported exception")
    }

    companion object {
        val instance: CrashReporter by lazy { CrashReporter() }
    }
}
