/*
 * Robolectric UI tests that drive the preview screen through ScreenHost, with onboarding already
 * completed so each host starts on HomeFragment and is closed by use. The first test taps a HOT
 * grid item, downloads the wallpaper and sets it on the home screen. The second navigates straight
 * to the preview and sets a not-yet-downloaded wallpaper on the lock screen, then on both. Every
 * check reads the Robolectric WallpaperManager shadow, which records the bitmap set for each flag,
 * and app.settle() runs between each action and the state it checks.
 */
package com.wp5.screen.preview

import android.app.WallpaperManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.download.SetWallpaperSheet
import app.home.HomePageFragment
import com.wp5.MyApplication
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewScreenTest {
    @Test
    fun aHotWallpaperOpensInThePreviewDownloadsAndIsSetOnTheHomeScreen() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val home = app.screen as HomeFragment
            // false skips the scroll animation; the lookup below finds the page by category rather
            // than by index, and first{} throws if no attached HomePageFragment is HOT.
            home.binding!!.vpHomeSubpages.setCurrentItem(4, false)
            app.settle()
            val page = home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
                .first { it.category == CategoryModel.HOT }
            val list: RecyclerView = page.binding!!.rcv
            // A manual layout into a 1080 by 6000 box makes the RecyclerView bind its rows, so
            // findViewHolderForAdapterPosition returns a holder for position 1 instead of null.
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            app.settle()

            // The first grid item (after the hashtag row) opens the preview of that wallpaper (after the interstitial).
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            val preview = app.screen as PreviewFragment
            val wallpaper = preview.getCurrentWallpaper()!!
            assertEquals(1, wallpaper.id)
            // More than one entry shows the preview also loaded wallpapers besides the tapped one.
            assertTrue(preview.getViewModel().data.value.randomWallpapers.size > 1)

            // Download stores the file in app storage.
            assertFalse(wallpaper.fileDownloaded.exists())
            preview.binding!!.ivDownload.performClick()
            app.settle()
            assertTrue(wallpaper.fileDownloaded.exists())

            // Apply offers Home / Lock / Both; Home sets the downloaded image as the home wallpaper.
            preview.binding!!.cvApply.performClick()
            app.settle()
            // The sheet may be attached to the preview's child fragment manager or to the
            // activity's, so both are searched, the preview's first.
            val sheet = preview.childFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().firstOrNull()
                ?: app.activity.supportFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().first()
            sheet.binding!!.llHomeScreen.performClick()
            sheet.binding!!.tvSetWallpaper.performClick()
            app.settle()
            val manager = WallpaperManager.getInstance(app.activity)
            // Only FLAG_SYSTEM is checked; the Home row sets the home screen.
            assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
        }
    }

    @Test
    fun lockSetsOnlyTheLockScreenAndBothSetsHomeToo() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val still = runBlocking { (app.activity.application as MyApplication).repository.getStandardWallpapers() }
                .first { !it.isPremium }
            // The "wallpaper" argument opens the preview directly, skipping the home grid.
            app.nav.navigate(R.id.previewFragment, bundleOf("wallpaper" to still))
            app.settle()
            val preview = app.screen as PreviewFragment
            val manager = shadowOf(WallpaperManager.getInstance(app.activity))
            // Opens the apply sheet, picks the given row and confirms. Here the sheet is looked up
            // only on the activity's fragment manager.
            fun setOn(row: (SetWallpaperSheet) -> android.view.View) {
                preview.binding!!.cvApply.performClick()
                app.settle(2)
                val sheet = app.activity.supportFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().first()
                row(sheet).performClick()
                sheet.binding!!.tvSetWallpaper.performClick()
                app.settle()
            }
            // Not downloaded yet: the set downloads it first.
            setOn { it.binding!!.llLockScreen }
            assertTrue(still.fileDownloaded.exists())
            assertNotNull(manager.getBitmap(WallpaperManager.FLAG_LOCK))
            // Null for FLAG_SYSTEM shows the Lock row left the home screen untouched.
            assertNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
            // A static set stays on the preview (only the live chooser leads to the success screen).
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)

            setOn { it.binding!!.llLockHomeScreen }
            // FLAG_LOCK was already set by the first call, so only the home bitmap proves the Both
            // row took effect.
            assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
        }
    }
}
