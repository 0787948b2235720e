package app.ads

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Reports caught exceptions (the data layer's failed requests) to Crashlytics and the log.
 */
class CrashReporter private constructor() {

    fun uploadException(e: Throwable) {
        Timber.e(e, "Reported exception")
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    companion object {
        val instance: CrashReporter by lazy { CrashReporter() }
    }
}
