/*
 * Detects a blocked main thread by posting it a counter update and checking after a sleep whether
 * that update ran. Each stall produces one AnrError, which is passed to anrListener, and the next
 * tick that runs on time rearms the report.
 */
package app.ads.config

import android.os.Handler
import android.os.Looper
import app.installreferrer.LogTagDelegate
import timber.log.Timber

/**
 * Watches the main thread: a daemon thread posts a tick every interval and reports an ANR to
 * anrListener when the tick has not run by the next check.
 */
class AnrWatchdog(private val intervalMillis: Long = 5000L) : Thread() {
    val log: Timber.Tree by LogTagDelegate("AnrWatchdog")
    var namePrefix: String? = null
    var anrListener: ((AnrError) -> Unit)? = null

    @Volatile
    private var tick = 0L

    @Volatile
    private var reported = false

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        name = "|ANR-WatchDog|"
        isDaemon = true
    }

    override fun run() {
        while (!isInterrupted) {
            // For example, when tick is 4, expected is 5. If the main thread is stuck, tick is
            // still 4 after the sleep and an ANR is reported.
            val expected = tick + 1
            mainHandler.post { tick = expected }
            try {
                sleep(intervalMillis)
            } catch (e: InterruptedException) {
                // Interrupting the thread ends the loop for good.
                return
            }
            if (tick != expected) {
                if (!reported) {
                    // Set before reporting, so a long stall is reported once rather than at every
                    // interval.
                    reported = true
                    val error = AnrError("Main thread blocked for ${intervalMillis}ms", Looper.getMainLooper().thread.stackTrace)
                    log.w("ANR detected: ${error.message}")
                    anrListener?.invoke(error)
                }
            } else {
                reported = false
            }
        }
    }

    class AnrError(message: String, trace: Array<StackTraceElement>) : Error(message) {
        init {
            stackTrace = trace
        }
    }
}
