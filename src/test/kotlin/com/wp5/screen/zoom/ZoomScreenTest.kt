/*
 * Robolectric UI test of the zoom screen opened from the preview's expand button. It checks that
 * the lock-screen mock-up shows the wallpaper's thumbnail and a non-empty time, and that the
 * swipe-up control hides the lock panel and shows the icon list. It also checks that back returns
 * to the preview and then home.
 */
package com.wp5.screen.zoom

import android.view.View
import androidx.core.os.bundleOf
import app.core.AppPreferences
import com.wp5.MyApplication
import com.wp5.R
import com.wp5.screen.ScreenHost
import com.wp5.screen.preview.PreviewFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZoomScreenTest {
    @Test
    fun theZoomInOfThePreviewShowsTheWallpaperOnTheLockScreenMockUp() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val wallpaper = runBlocking { (app.activity.application as MyApplication).repository.getStandardWallpapers() }.first()
            app.nav.navigate(R.id.previewFragment, bundleOf("wallpaper" to wallpaper))
            app.settle()
            (app.screen as PreviewFragment).binding!!.ivExpand.performClick()
            app.settle()

            assertEquals(R.id.zoomWallpaperFragment, app.nav.currentDestination?.id)
            val zoom = app.screen as ZoomWallpaperFragment
            // The zoom screen receives the same wallpaper the preview was opened with.
            assertEquals(wallpaper.id, zoom.wallpaper.id)
            val binding = zoom.binding!!
            assertNotNull(binding.imageViewThumbnail.drawable)
            assertEquals(View.VISIBLE, binding.clLockScreen.visibility)
            assertFalse(binding.tvTime.text.isNullOrEmpty())

            // Swiping up slides the lock panel away to the home screen.
            binding.ivSwipeUp.performClick()
            app.settle()
            // After the swipe, swipeLocked is false.
            assertFalse(zoom.swipeLocked)
            assertEquals(View.VISIBLE, binding.ivIconList.visibility)
            assertEquals(View.GONE, binding.clLockScreen.visibility)

            // Back returns to the preview after the interstitial, and back again home.
            binding.flBack.performClick()
            app.settle()
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            (app.screen as PreviewFragment).onBackPressed()
            app.settle()
            // The preview was navigated to from home, so popping it lands there.
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
        }
    }
}
