/*
 * Checks that the install referrer is read and logged as hk_install_referrer only once across two
 * SDK starts. The isInstallReferrerStarted flag is cleared first and the installer is set to the
 * Play Store package, so the first start logs utm_source=com.android.vending. The flag that start
 * leaves behind keeps the second start from logging again.
 */
package app.installreferrer

import android.os.Looper
import androidx.core.content.edit
import app.remoteconfig.RemoteConfigManager
import com.android.haki.FreshStart
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    @After
    fun tearDown() = FreshStart.stop()

    private fun referrerEvents(app: android.content.Context) =
        FirebaseAnalytics.getInstance(app).loggedEvents.filter { it.name == "hk_install_referrer" }

    /** Lets the fetch (IO thread, then the referrer service's answer on the main thread) finish. */
    private fun settle() = repeat(20) {
        // Each round gives the IO thread time, then runs what it posted to the main looper; 20
        // rounds of 25 ms wait about half a second in all.
        Thread.sleep(25)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theReferrerIsLoggedOnceOverTwoStarts() {
        RemoteConfigManager.prefs.value.edit(commit = true) { remove("isInstallReferrerStarted") }
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        val before = referrerEvents(app).size
        FreshStart.start(debuggable = false)
        settle()
        val logged = referrerEvents(app).drop(before)
        assertEquals(1, logged.size)
        assertEquals("utm_source=com.android.vending", logged[0].params.getString("page_location"))

        // The next start (a new process) finds the referrer already read.
        FreshStart.start(debuggable = false)
        settle()
        assertEquals(before + 1, referrerEvents(app).size)
    }
}
