/*
 * Follows one wallpaper through favouriting and downloading and checks that it shows up in the
 * menu's saved lists. The test first opens My downloads while nothing is saved, to see its empty
 * texts. It then opens the first HOT grid wallpaper in the preview, favourites it and downloads
 * it, and opens it once more from the grid. Finally it reads the favourites and downloads screens.
 * Every step goes through navigation, and popBackStack(homeFragment, false) resets to home between
 * stages, so each menu open starts from the same stack.
 */
package com.wp5.screen.favourite

import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.home.HomePageFragment
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.download.DownloadFragment
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.menu.MenuFragment
import com.wp5.screen.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedListsTest {
    /**
     * The test lays the list out at a fixed 1080×6000 so the holder at that position exists, then
     * clicks its whole item view. A position outside the bound rows gives null and fails on !!.
     */
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 6000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aFavouritedAndDownloadedWallpaperStaysListedInMyFavouritesAndMyDownloads() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            // With nothing downloaded, "My downloads" (the menu's 5th entry) speaks of downloads.
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(4)
            app.settle()
            val empty = (app.screen as DownloadFragment).binding!!.llEmpty
            assertEquals(app.activity.getString(R.string.no_download_title), empty.tvNoDataTitle.text.toString())
            assertEquals(app.activity.getString(R.string.no_download_description), empty.tvNoDataDescription.text.toString())
            // inclusive = false pops everything above home and leaves home as the current screen.
            app.nav.popBackStack(R.id.homeFragment, false)
            app.settle()

            // Page 4 of the home pager is expected to be the HOT page. Its fragment is found among
            // home's child fragments by category and not by index, so the lookup does not depend
            // on their order.
            fun openFirstHot() {
                val home = app.screen as HomeFragment
                home.binding!!.vpHomeSubpages.setCurrentItem(4, false)
                app.settle()
                home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
                    .first { it.category == CategoryModel.HOT }.binding!!.rcv.clickAt(1) // the first wallpaper, after the hashtag row
            }
            openFirstHot()
            app.settle()
            val preview = app.screen as PreviewFragment
            // Favourite and download are both clicked before a single settle, so both actions are
            // queued on the same preview.
            preview.binding!!.ivFavorite.performClick()
            preview.binding!!.ivDownload.performClick()
            app.settle()

            // Opening it again from the grid keeps it a favourite.
            app.nav.popBackStack(R.id.homeFragment, false)
            app.settle()
            openFirstHot()
            app.settle()

            // Back to home, then the menu's "My favourites" (4th entry) and "My downloads" (5th).
            app.nav.popBackStack(R.id.homeFragment, false)
            app.settle()
            (app.screen as HomeFragment).binding!!.ivMenu.performClick()
            app.settle()
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(3)
            app.settle()
            val favourites = app.screen as FavouriteFragment
            // The favourite is checked in both the view model state and the adapter count. This
            // proves that the one favourite reached the list and is not only held in state.
            assertEquals(1, favourites.viewModel.uiState.value.wallpapers.size)
            assertEquals(1, favourites.binding!!.rvWallpapers.adapter!!.itemCount)
            // A tap on it opens it in the preview.
            favourites.binding!!.rvWallpapers.clickAt(0)
            app.settle()
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            app.nav.popBackStack()
            app.settle()

            // This pops the favourites screen, which leaves the menu on top for the downloads
            // entry.
            app.nav.popBackStack()
            app.settle()
            (app.screen as MenuFragment).binding!!.rvMenu.clickAt(4)
            app.settle()
            val downloads = app.screen as DownloadFragment
            // Id 1 is the wallpaper that the first HOT grid tap opened. A list of exactly that id
            // also shows the second visit added no duplicate.
            assertEquals(listOf(1), downloads.viewModel.uiState.value.wallpapers.map { it.id })
        }
    }
}
