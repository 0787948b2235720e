package app.log

import app.crash.CrashReporter
import timber.log.Timber

/** Logs the exception and sends it to the crash reports. */
fun Throwable.logException() {
    Timber.e(this)
    CrashReporter.report(this)
}
