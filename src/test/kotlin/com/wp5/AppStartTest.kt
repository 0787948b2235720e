package com.wp5

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.ads.HakiSdk
import app.ads.SdkHost
import com.wp5.screen.MainActivity
import com.wp5.screen.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsOnTheSplashInsideTheNavHost() {
        SdkHost.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The manifest's Application and startup provider ran: the SDK has its ad factory.
        assertTrue(activity.application is MyApplication)
        assertNotNull(HakiSdk.ads.factory)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SplashFragment)
    }
}
