package app.ads

import app.ads.config.AnrWatchdog
import app.crash.CrashReporter
import timber.log.Timber

/**
 * Sends a detected ANR, with the main thread's stack, to the crash reports.
 */
class HakiAnrListener : (AnrWatchdog.AnrError) -> Unit {
    override fun invoke(error: AnrWatchdog.AnrError) {
        Timber.tag("HakiAnr").w(error, "ANR detected")
        CrashReporter.report(error)
    }
}
