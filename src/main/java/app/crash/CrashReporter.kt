/*
 * Gives Java code CrashReporter.getInstance() and sends both report and its alias recordException
 * to one Crashlytics call.
 */
package app.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends caught exceptions to Crashlytics.
 */
object CrashReporter {
    @JvmStatic
    fun getInstance() = this

    fun report(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)

    fun recordException(throwable: Throwable) = report(throwable)
}
