/*
 * Checks how AppUpdateObserver reacts when Play reports an update, using the Play Core library's
 * FakeAppUpdateManager. In default mode the check stores isNewUpdateAvailable, the next resume
 * shows UpdateDialog, and its button starts the immediate flow; no second dialog follows within a
 * week. In emergency mode the flow starts at once, without a dialog. The observer's state lives in
 * statics and prefs, so startWithUpdate clears it and tearDown resets it.
 */
package app.update

import android.os.Looper
import android.widget.TextView
import androidx.core.content.edit
import app.lifecycle.ActivityMonitor
import app.remoteconfig.RemoteConfigManager
import com.android.haki.FreshStart
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.wp5.R
import com.wp5.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the app with Play reporting an update, through the real library's fake manager. */
    private fun startWithUpdate(mode: String): FakeAppUpdateManager {
        val app = FreshStart.start(debuggable = false)
        RemoteConfigManager.prefs.value.edit(commit = true) {
            putString("haki_app_update_mode", mode)
            remove("HakiAppUpdate_isNewUpdateAvailable")
            remove("HakiAppUpdate_lastDialogTime")
        }
        // Reset the observer's shared statics, which would otherwise carry over from an earlier
        // test in the same process.
        AppUpdateObserver.lastCheckTime = 0
        AppUpdateObserver.updateFlowActive = false
        val play = FakeAppUpdateManager(app)
        play.setUpdateAvailable(2)
        // The fake manager is swapped into each AppUpdateObserver registered by the start before
        // any activity is created, so the checks run against it.
        ActivityMonitor.observers.filterIsInstance<AppUpdateObserver>().forEach { it.appUpdateManager = play }
        return play
    }

    @After
    fun tearDown() {
        RemoteConfigManager.prefs.value.edit(commit = true) { remove("haki_app_update_mode") }
        AppUpdateObserver.updateFlowActive = false
        FreshStart.stop()
    }

    @Test
    fun anAvailableUpdateShowsTheDialogOnceAWeekAndItsButtonStartsTheFlow() {
        val play = startWithUpdate("default")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // The check's result is stored off the main thread.
        repeat(50) { if (!UpdatePreferences.isNewUpdateAvailable) Thread.sleep(20) }
        assertTrue(UpdatePreferences.isNewUpdateAvailable)

        // A pause and resume makes the observer act on the stored result and show the dialog.
        controller.pause().resume()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is UpdateDialog && dialog.isShowing)
        // It says an update is ready.
        assertEquals(dialog.context.getString(R.string.update_title), dialog.findViewById<TextView>(R.id.haki_loading_percent)!!.text.toString())
        assertEquals(dialog.context.getString(R.string.update_summary), dialog.findViewById<TextView>(R.id.summary)!!.text.toString())
        Thread.sleep(100) // the dialog time is stored off the main thread
        (dialog as UpdateDialog).findViewById<android.view.View>(R.id.btnUpdate)!!.performClick()
        idle()
        assertTrue(play.isImmediateFlowVisible)
        assertFalse(dialog.isShowing)

        // Within the 7 days no new dialog.
        play.userRejectsUpdate()
        AppUpdateObserver.updateFlowActive = false
        controller.pause().resume()
        idle()
        // The latest dialog is still the first one, so no new dialog was created.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun emergencyModeStartsTheUpdateFlowWithoutTheDialog() {
        val play = startWithUpdate("emergency")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertTrue(play.isImmediateFlowVisible)
        assertTrue(AppUpdateObserver.updateFlowActive)
        assertFalse(ShadowDialog.getLatestDialog() is UpdateDialog)
    }
}
