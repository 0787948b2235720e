/*
 * Walks the double wallpaper flow end to end under Robolectric with native graphics, so bitmaps
 * really decode and compare. The flow starts from the collection tab's first card and opens the
 * double screen. Set then writes both files to disk and stores the wallpaper in Room. The lock and
 * home images are set from the primary and secondary files, and the success screen opens. Popping
 * back and setting the second page checks that the screen can be used again after returning. Each
 * assert reads state that the preceding settle() let the app produce.
 */
package com.wp5.screen.doublewallpaper

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.ui3.DoubleWallpaperViewHolder
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.success.SuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DoubleWallpaperScreenTest {
    @Test
    fun theCollectionTabsDoubleCardOpensTheScreenAndSetSetsLockToPrimaryAndHomeToSecondaryThenShowsSuccess() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val page = app.homePage(CategoryModel.COLLECTION)
            val list: RecyclerView = page.binding!!.rcv
            // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1080×6000 layout makes the
            // RecyclerView bind holders. Without a layout pass, findViewHolderForAdapterPosition
            // returns null and the !! throws.
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            // The first card of the collection tab is DOUBLE.
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivCategory)!!.performClick()
            app.settle()
            assertEquals(R.id.doubleWallpaperFragment, app.nav.currentDestination?.id)

            val screen = app.screen as DoubleWallpaperFragment
            // The current row keeps swapping its two cards: one is raised over the other.
            val row = (screen.binding!!.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as DoubleWallpaperViewHolder
            // Comparing as a set ignores which card is currently raised. It also proves the two
            // elevations differ, since two equal values would make a one-element set.
            assertEquals(setOf(0f, 10f), setOf(row.binding.cvWallpaperFirst.elevation, row.binding.cvWallpaperSecond.elevation))
            val wallpaper = screen.viewModel.wallpapers.value.first()
            assertTrue(wallpaper.isDouble)
            screen.binding!!.llSetWallpaper.performClick()
            app.settle()

            // Both files are downloaded and the wallpaper is stored in Room; lock = primary, home = secondary.
            assertTrue(wallpaper.isDownloadDouble())
            // The DAO is reached through the application. runBlocking lets the test call it from
            // the plain test thread.
            val dao = (app.activity.application as com.wp5.MyApplication).wallpaperDao
            assertTrue(kotlinx.coroutines.runBlocking { dao.getWallpapers() }.any { it.id == wallpaper.id })
            val shadow = shadowOf(WallpaperManager.getInstance(app.activity))
            // Both files are decoded so sameAs can compare pixels with the bitmaps that the
            // WallpaperManager shadow recorded for each flag.
            val primary = wallpaper.fileDownloaded.inputStream().use { BitmapFactory.decodeStream(it) }
            val secondary = wallpaper.fileSecondaryDownloaded.inputStream().use { BitmapFactory.decodeStream(it) }
            assertTrue(shadow.getBitmap(WallpaperManager.FLAG_LOCK)!!.sameAs(primary))
            assertTrue(shadow.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.sameAs(secondary))

            // Then the success screen opens for it, under DOUBLE: its related list is the other double wallpapers.
            assertEquals(R.id.successFragment, app.nav.currentDestination?.id)
            val success = app.screen as SuccessFragment
            assertEquals(wallpaper.id, success.wallpaper.id)
            // The category is DOUBLE even though the card was opened from the collection tab. That
            // is what makes the related list hold only double wallpapers.
            assertEquals(CategoryModel.DOUBLE.id, success.wallpaper.categoryId)
            val related = success.wallpaperViewModel.uiState.value
            assertTrue(related.isNotEmpty() && related.all { it.isDouble && it.id != wallpaper.id })

            // Back on the double screen, Set on another double wallpaper works again.
            app.nav.popBackStack()
            app.settle()
            val again = app.screen as DoubleWallpaperFragment
            // smoothScroll false moves the page at once. The test then takes wallpapers.value[1]
            // as the wallpaper on page 1, relying on the pager following the list's order.
            again.binding!!.viewPager.setCurrentItem(1, false)
            app.settle()
            val other = again.viewModel.wallpapers.value[1]
            again.binding!!.llSetWallpaper.performClick()
            app.settle()
            assertEquals(other.id, (app.screen as SuccessFragment).wallpaper.id)
        }
    }
}
