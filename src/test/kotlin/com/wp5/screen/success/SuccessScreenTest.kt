/*
 * Robolectric UI test that follows a live wallpaper from the preview, through the system
 * live-wallpaper chooser, to the success screen, then into its related list, See all and back. The
 * chooser is never run: its intent is read from the activity's shadow and answered with RESULT_OK
 * through receiveResult. The local leaveAndReturn moves the process lifecycle to CREATED and back
 * to RESUMED and reports whether a full-screen ad was then showing. This lets the test check that
 * the app-open ad is skipped around the chooser and shown after a plain trip to the background.
 */
package com.wp5.screen.success

import android.app.Activity
import android.app.WallpaperManager
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.core.AppPreferences
import app.download.RatingDialog
import app.download.SetWallpaperSheet
import com.wp5.MyApplication
import com.google.android.gms.ads.StandInAds
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentCategoryBinding
import com.wp5.screen.ScreenHost
import com.wp5.screen.category.CategoryFragment
import com.wp5.screen.preview.PreviewFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SuccessScreenTest {
    @Test
    fun afterALiveWallpaperIsSetTheSuccessScreenShowsRelatedOnesAndSeeAllOpensTheCategory() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val live = runBlocking { (app.activity.application as MyApplication).repository.getLiveWallpapers() }
                .first { !it.isPremium }
            app.nav.navigate(R.id.previewFragment, bundleOf("wallpaper" to live))
            app.settle()
            val preview = app.screen as PreviewFragment
            preview.binding!!.cvApply.performClick()
            app.settle()
            val sheet = preview.childFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().firstOrNull()
                ?: app.activity.supportFragmentManager.fragments.filterIsInstance<SetWallpaperSheet>().first()
            sheet.binding!!.llHomeScreen.performClick()
            sheet.binding!!.tvSetWallpaper.performClick()
            app.settle()

            // The system chooser for the live wallpaper answers OK: the success screen opens.
            val chooser = shadowOf(app.activity).nextStartedActivityForResult
            // The home row of a live wallpaper starts the system chooser for a result instead of
            // setting a bitmap.
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.action)
            // Leaving for the chooser and coming back shows no app-open ad: the app asked to skip it.
            fun leaveAndReturn(): Boolean {
                // Casting to LifecycleRegistry lets the test set the process state directly;
                // CREATED then RESUMED stands for the app going to the background and coming back.
                val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
                process.currentState = Lifecycle.State.CREATED
                process.currentState = Lifecycle.State.RESUMED
                app.settle(closeAds = false)
                // closeFullScreen returns true only when it finds and clicks the Close view of a
                // shown full-screen ad, so it also dismisses that ad.
                return StandInAds.closeFullScreen(app.activity)
            }
            assertFalse(leaveAndReturn())
            // The chooser's result goes back to the activity under the intent it was started with.
            shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
            app.settle()
            assertEquals(R.id.successFragment, app.nav.currentDestination?.id)
            val success = app.screen as SuccessFragment
            assertEquals(live.id, success.wallpaper.id)
            // The rating prompt opens with it.
            assertTrue(app.activity.supportFragmentManager.fragments.any { it is RatingDialog })

            // Related wallpapers of the same category, listed after the header.
            val related = success.wallpaperViewModel.uiState.value
            assertTrue(related.isNotEmpty())
            // A single distinct value equal to live.categoryId means every related wallpaper
            // shares the live wallpaper's category.
            assertEquals(listOf(live.categoryId), related.map { it.categoryId }.distinct())
            val list = success.binding!!.epoxyRecyclerView
            // The 20000 px height lets every row, including the last, bind a view holder.
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            val count = list.adapter!!.itemCount
            assertTrue(count > related.size)

            // See all (the last item) opens the live category after the interstitial.
            list.findViewHolderForAdapterPosition(count - 1)!!.itemView.performClick()
            app.settle()
            assertEquals(R.id.categoryDetailFragment, app.nav.currentDestination?.id)
            val category = app.screen as CategoryFragment
            assertEquals(CategoryModel.LIVE.name, (category.binding as FragmentCategoryBinding).tvTitle.text)

            // Back on the success screen, a related wallpaper (after the header) opens in the preview.
            app.nav.popBackStack()
            app.settle()
            val again = app.screen as SuccessFragment
            // The success fragment is read again after the pop, and its first entry is taken now,
            // since the list is reloaded with the view and the earlier related list no longer
            // matches.
            val first = again.wallpaperViewModel.uiState.value.first() // reloaded (shuffled) with the view
            again.binding!!.epoxyRecyclerView.apply { measure(0, 0); layout(0, 0, 1080, 20000) }
                .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            app.settle()
            assertEquals(first.id, (app.screen as PreviewFragment).getCurrentWallpaper()?.id)

            // A plain background/foreground shows the app-open ad.
            assertTrue(leaveAndReturn())
        }
    }
}
