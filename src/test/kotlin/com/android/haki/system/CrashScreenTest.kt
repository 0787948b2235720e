package com.android.haki.system

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.haki.FreshStart
import com.wp5.R
import com.wp5.screen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    @After
    fun tearDown() = FreshStart.stop()

    @Test
    fun anUncaughtExceptionOpensTheCrashScreenWithItsDetails() {
        // A debuggable build: the SDK installs its crash handler only there.
        val app = FreshStart.start()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // Leftover screens of earlier tests in this test process may crash on their own threads; such
        // a crash must not count as this app's recent crash (the 3 s loop guard).
        app.getSharedPreferences("HAKI_CRASH_HANDLER", Context.MODE_PRIVATE).edit().clear().commit()
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.getStringExtra("com.android.haki.EXTRA_STACK_TRACE")?.contains("boom") == true }
        assertEquals(HakiCrashHandlerActivity::class.java.name, intent.component!!.className)
        val stackTrace = intent.getStringExtra("com.android.haki.EXTRA_STACK_TRACE")!!
        assertTrue(stackTrace.startsWith("java.lang.IllegalStateException: boom"))

        val screen = Robolectric.buildActivity(HakiCrashHandlerActivity::class.java, intent).setup().get()
        screen.findViewById<android.view.View>(R.id.linkText)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val details = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(details.contains("Stack trace:") && details.contains("java.lang.IllegalStateException: boom"))

        // The copy button puts the same details on the clipboard.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = screen.getSystemService(ClipboardManager::class.java)!!
        assertEquals(details, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
