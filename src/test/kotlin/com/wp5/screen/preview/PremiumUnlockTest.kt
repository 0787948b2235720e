/*
 * Checks the preview's premium lock: applying a VIP wallpaper to the home screen opens the
 * rewarded countdown dialog. The wallpaper becomes unlocked only when the remote REWARDED switch
 * is on. applyOnHome repeats the Apply → sheet → home screen → set path and asserts the dialog
 * appears. The two passes run on the same preview, off then on, so the second one starts from a
 * wallpaper still locked.
 */
package com.wp5.screen.preview

import androidx.core.os.bundleOf
import app.core.AppPreferences
import app.download.RewardedDialog
import app.download.SetWallpaperSheet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.wp5.MyApplication
import com.wp5.R
import com.wp5.screen.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumUnlockTest {
    @Test
    fun aPremiumWallpaperUnlocksOnlyWithTheRewardedAdsReward() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val premium = runBlocking { (app.activity.application as MyApplication).repository.getVipWallpapers() }.first()
            // The wallpaper goes in under the "wallpaper" argument key that the preview reads.
            app.nav.navigate(R.id.previewFragment, bundleOf("wallpaper" to premium))
            app.settle()
            val preview = app.screen as PreviewFragment

            fun applyOnHome() {
                preview.binding!!.cvApply.performClick()
                app.settle()
                // The sheet may be attached to the preview's child fragment manager or to the
                // activity's, so both are searched. first() throws if neither holds it.
                val sheet = preview.childFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().firstOrNull()
                    ?: app.activity.supportFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().first()
                // Home screen is picked before set, so the set request targets the home screen.
                sheet.binding!!.llHomeScreen.performClick()
                sheet.binding!!.tvSetWallpaper.performClick()
                app.settle(2)
                // A locked wallpaper goes through the rewarded countdown dialog, which goes on to the ad at 0.
                assertTrue(preview.childFragmentManager.findFragmentByTag("RewardedDialogFragment") is RewardedDialog)
                app.settle(20)
            }

            // With rewarded ads switched off remotely, no reward comes and the wallpaper stays locked.
            FirebaseRemoteConfig.serverValues["haki_enable"] = "{\"REWARDED\": false}"
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            app.settle()
            // The wallpaper is already locked before any apply, so the later unlock can only come
            // from the reward.
            assertTrue(preview.isPremiumLocked(premium))
            applyOnHome()
            assertTrue(preview.isPremiumLocked(premium))

            // A watched rewarded ad unlocks it.
            FirebaseRemoteConfig.serverValues["haki_enable"] = "{\"REWARDED\": true}"
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
            app.settle()
            applyOnHome()
            assertFalse(preview.isPremiumLocked(premium))
        }
    }
}
