/*
 * Checks that a premium double wallpaper is applied only when the remote REWARDED switch lets the
 * reward come. The test opens the double wallpaper screen and marks a copy of its first wallpaper
 * premium. It then calls unlockThen twice, first with the switch off and then with it on. The
 * order matters: the second pass expects the wallpaper still locked from the first, so swapping
 * the two halves would change what both asserts see.
 */
package com.wp5.screen.doublewallpaper

import app.core.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.wp5.R
import com.wp5.screen.ScreenHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DoublePremiumGateTest {
    @Test
    fun aPremiumDoubleWallpaperIsSetOnlyAfterTheRewardedAdsReward() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            app.nav.navigate(R.id.doubleWallpaperFragment)
            app.settle()
            val screen = app.screen as DoubleWallpaperFragment
            // copy keeps the listed wallpaper's other fields and changes only isPremium.
            val premium = screen.viewModel.wallpapers.value.first().copy(isPremium = true)
            var applied = false

            // No reward (rewarded ads off remotely): after the rewarded dialog's countdown it stays locked and is not applied.
            FirebaseRemoteConfig.serverValues["haki_enable"] = "{\"REWARDED\": false}"
            // The test pushes a new server value, then activates it, then settles, so the screen
            // can see the switch before unlockThen is called.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            app.settle()
            screen.unlockThen(premium) { applied = true }
            app.settle(20)
            assertFalse(applied)
            assertTrue(screen.isPremiumLocked(premium))

            // A watched rewarded ad unlocks it and the apply goes on.
            FirebaseRemoteConfig.serverValues["haki_enable"] = "{\"REWARDED\": true}"
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            app.settle()
            screen.unlockThen(premium) { applied = true }
            app.settle(20)
            assertTrue(applied)
            assertFalse(screen.isPremiumLocked(premium))
        }
    }
}
