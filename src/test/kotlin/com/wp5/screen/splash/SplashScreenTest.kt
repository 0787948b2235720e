package com.wp5.screen.splash

import app.core.AppPreferences
import com.wp5.R
import com.wp5.screen.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @Test
    fun aReturningUserGoesFromSplashStraightHome() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
            // Splash, language and onboarding are all off the back stack: back from home leaves the app.
            val firstRun = setOf(R.id.splashFragment, R.id.languageFragment, R.id.onboardingFragment)
            assertFalse(app.nav.currentBackStack.value.any { it.destination.id in firstRun })
        }
    }
}
