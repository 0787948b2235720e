/*
 * Checks that the SDK's watchdog notices a stalled main thread. The test starts the SDK and then
 * blocks its own main thread past two watchdog intervals. It then looks among the exceptions
 * recorded after that start for an AnrWatchdog.AnrError whose captured stack names this test
 * method.
 */
package app.ads.config

import com.android.haki.FreshStart
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnrWatchdogTest {
    @After
    fun tearDown() = FreshStart.stop()

    @Test
    fun aBlockedMainThreadIsReportedWithItsStack() {
        FreshStart.start(debuggable = false)
        // Only exceptions recorded after this count are examined, so earlier ones cannot satisfy
        // the check.
        val before = FirebaseCrashlytics.getInstance().recordedExceptions.size
        // The test runs on the main thread: blocking it past two watchdog intervals (5 s).
        Thread.sleep(10_500)
        val anr = FirebaseCrashlytics.getInstance().recordedExceptions.drop(before)
            .filterIsInstance<AnrWatchdog.AnrError>().firstOrNull()
        assertTrue(anr != null && anr.stackTrace.any { it.methodName == "aBlockedMainThreadIsReportedWithItsStack" })
    }
}
