/*
 * Checks that losing the network does not itself show InternetDialog, but the next screen to
 * resume afterwards does. ScreenHost starts the app with onboarding marked done. The connectivity
 * shadow then reports no active network and sends onLost to each registered callback, and opening
 * the menu makes a screen resume while offline.
 */
package app.download

import android.net.ConnectivityManager
import app.core.AppPreferences
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class InternetDialogTest {
    @Test
    fun afterTheNetworkIsLostTheNextScreenToResumeShowsTheNoInternetDialog() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val connectivity = shadowOf(app.activity.getSystemService(ConnectivityManager::class.java))
            connectivity.setActiveNetworkInfo(null)
            connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(0)) }
            // At the moment of loss nothing is shown yet.
            assertTrue(ShadowDialog.getLatestDialog() !is InternetDialog)

            // The menu screen resumes offline.
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog is InternetDialog && dialog.isShowing)
        }
    }
}
