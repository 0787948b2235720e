/*
 * Checks two preview pager paths: a live wallpaper is played by the fragment's player, and the
 * See-all page opens the wallpaper's category. The preview helper fetches a wallpaper with a
 * suspend function on MyApplication, navigates to the preview with it and settles. The live test
 * reads the player's media item, volume, repeat mode and play flag. The See-all test jumps to the
 * pager's last page and follows its click into the category detail screen.
 */
package com.wp5.screen.preview

import androidx.core.os.bundleOf
import androidx.media3.common.Player
import app.core.AppPreferences
import com.wp5.MyApplication
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentPreviewItemLastPageBinding
import com.wp5.screen.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wallpaper.preview.PreviewLastPageFragment
import wallpaper.preview.PreviewLiveFragment

@RunWith(RobolectricTestRunner::class)
class PreviewPagerTest {
    /**
     * pick runs with MyApplication as receiver, so callers can write repository.… directly.
     * runBlocking waits for it before navigating.
     */
    private fun ScreenHost.preview(pick: suspend MyApplication.() -> com.wp5.data.model.WallpaperModel): PreviewFragment {
        val wallpaper = runBlocking { (activity.application as MyApplication).pick() }
        nav.navigate(R.id.previewFragment, bundleOf("wallpaper" to wallpaper))
        settle()
        return screen as PreviewFragment
    }

    @Test
    fun aLiveWallpaperPlaysItsVideoMutedAndLoopingOnALivePage() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val preview = app.preview { repository.getLiveWallpapers().first() }
            val live = preview.getCurrentWallpaper()!!

            assertTrue(preview.childFragmentManager.fragments.any { it is PreviewLiveFragment && it.wallpaper?.id == live.id })
            val player = preview.player!!
            // The URI is turned into a string so it can be compared with the wallpaper's
            // primaryUrl.
            assertEquals(live.primaryUrl, player.currentMediaItem?.localConfiguration?.uri.toString())
            // Volume 0f is muted, and REPEAT_MODE_ONE replays the single item without end.
            assertEquals(0f, player.volume)
            assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
            assertTrue(player.playWhenReady)
        }
    }

    @Test
    fun theLastPagesSeeAllOpensTheWallpapersCategory() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val preview = app.preview { repository.getStandardWallpapers().first() }
            val pager = preview.binding!!.vpWallpaper
            // The wallpaper, its category's others, then the See-all page.
            pager.setCurrentItem(pager.adapter!!.itemCount - 1, false)
            app.settle()
            // single() fails if zero or several last-page fragments are attached, so exactly one
            // must exist.
            val seeAll = preview.childFragmentManager.fragments.filterIsInstance<PreviewLastPageFragment>().single()
            (seeAll.binding as FragmentPreviewItemLastPageBinding).llSeeAll.performClick()
            app.settle()

            assertEquals(R.id.categoryDetailFragment, app.nav.currentDestination?.id)
            // The category arrives as a Serializable under the "CATEGORY" argument key. Its id
            // must match the previewed wallpaper's categoryId.
            val category = app.nav.currentBackStackEntry!!.arguments!!.getSerializable("CATEGORY") as CategoryModel
            assertEquals(preview.wallpaper!!.categoryId, category.id)
        }
    }
}
