package com.wp5

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.ads.HakiSdk
import app.ads.SdkHost
import app.ads.config.HakiConfig
import app.ads.config.HakiSettings
import com.wp5.screen.MainActivity
import com.wp5.screen.splash.SplashFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StandInSupabase

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsOnTheSplashInsideTheNavHostAndAppliesTheSdkServerConfig() {
        val server = StandInSupabase.start(RuntimeEnvironment.getApplication() as MyApplication)
        SdkHost.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The SDK's start read its haki_config row from the server and applied it.
        runBlocking { HakiConfig.fetchJob?.join() }
        // Polls up to 50 times, 20 ms apart (about one second), for the applied country; the loop
        // never fails by itself, and the assertion below does.
        repeat(50) { if (HakiSettings.country != "us") Thread.sleep(20) }
        // The server is stopped before the assertions, so a failing one does not leave it running.
        server.stop()
        assertEquals("us", HakiSettings.country)

        // The manifest's Application and startup provider ran: the SDK has its ad factory.
        assertTrue(activity.application is MyApplication)
        assertNotNull(HakiSdk.ads.factory)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        // The nav graph's current destination and the primary child fragment must both be the
        // splash.
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
    }
}
