/*
 * Covers the home screen for a user past onboarding. It checks the tab count, the HOT page and its
 * hashtag search, the collection page's model order and upload toast, the double-back exit and the
 * bottom banner. Each test builds its own ScreenHost inside use, so the host is closed even when
 * an assert fails. The HOT page is reached through hotTab, which selects pager page 4 and takes
 * that page's list. Pages are child fragments of HomeFragment.
 */
package com.wp5.screen.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.home.HomePageFragment
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdView
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.TagModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Test
    fun laterRunsOpenHomeWithACategoryTabEachAndTheHotGrid() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            assertEquals(R.id.homeFragment, app.nav.currentDestination?.id)
            val home = app.screen as HomeFragment
            val binding = home.binding!!
            // The stand-in serves 4 categories, in their order; the five fixed tabs follow them.
            assertEquals(9, binding.tabHome.tabCount)
            assertEquals("City", binding.tabHome.getTabAt(0)!!.text)

            // The HOT tab lists the hashtag row, the trending wallpapers (4 in the data file) and an inline ad slot.
            val list: RecyclerView = hotTab(app, home)
            // 1 hashtag row + 4 trending wallpapers + 1 ad slot = 6 items.
            assertEquals(6, list.adapter!!.itemCount)

            // The menu icon opens the menu.
            binding.ivMenu.performClick()
            app.settle()
            assertEquals(R.id.menuFragment, app.nav.currentDestination?.id)
        }
    }

    @Test
    fun aHotTabHashtagOpensTheSearchWithThatTag() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val row = hotTab(app, app.screen as HomeFragment).apply { measure(0, 0); layout(0, 0, 1080, 6000) }
                .findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
            // The data file's tags; the first (highest order), "city", opens the search after the interstitial.
            assertEquals(5, row.adapter!!.itemCount)
            row.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            app.settle()
            assertEquals(R.id.searchFragment, app.nav.currentDestination?.id)
            val search = (app.screen as SearchFragment).viewModel.uiState.value
            assertEquals(listOf("city"), search.tagSelect.map { (it as TagModel).name })
            // The search results are the wallpapers tagged "city", 2 and 7 in that order.
            assertEquals(listOf(2, 7), search.wallpaper.map { it.id })
        }
    }

    @Test
    fun theCollectionTabListsDoubleThenTheCategoriesWithTheirAdsThenUpload() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val page = app.homePage(CategoryModel.COLLECTION)
            val list = page.binding!!.rcv
            // 4 categories: ads follow index 0 and the last (3).
            val models = (list.adapter as EpoxyControllerAdapter).copyOfModels.map { it.javaClass.simpleName }
            // Traced: DOUBLE at 0, categories 0–3 at 1, 3, 4 and 5, an ad after category 0 at 2
            // and after the last category at 6, and upload closing at 7.
            assertEquals(listOf("CategoryLargeModel", "CategoryLargeModel", "HomeCardModel", "CategoryLargeModel",
                "CategoryLargeModel", "CategoryLargeModel", "HomeCardModel", "UploadItemModel"), models)
            // The upload entry answers "coming soon" after its click's ad.
            list.apply { measure(0, 0); layout(0, 0, 1080, 20000) }.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
            app.settle()
            assertEquals(app.activity.getString(R.string.coming_soon), ShadowToast.getTextOfLatestToast())
        }
    }

    private fun hotTab(app: ScreenHost, home: HomeFragment): RecyclerView {
        home.binding!!.vpHomeSubpages.setCurrentItem(4, false)
        app.settle()
        return home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
            .first { it.category == CategoryModel.HOT }.binding!!.rcv
    }

    @Test
    fun backExitsOnlyWhenPressedAgainWithinTwoSeconds() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val back = app.activity.onBackPressedDispatcher
            // The first press only shows the toast and starts the window.
            back.onBackPressed()
            assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
            // The window is wall-clock time.
            Thread.sleep(2100)
            back.onBackPressed()
            assertFalse(app.activity.isFinishing)
            back.onBackPressed()
            assertTrue(app.activity.isFinishing)
        }
    }

    @Test
    fun laterRunsShowTheStandInNetworksCollapsibleBannerAtTheBottom() {
        ScreenHost {
            AppPreferences.onboardingCompleted = true
            // This clears the first-open flag before launch, which is the case where the
            // collapsible bottom banner is expected.
            AppPreferences.firstOpenFlow.value = false
        }.use { app ->
            val banner = (app.screen as HomeFragment).binding!!.adViewBottom
            // The banner view reports the collapsible-bottom type, while its child AdView carries
            // the unit actually loaded.
            assertEquals(AdType.BANNER_COLLAPSIBLE_BOTTOM, banner.adType)
            assertEquals(View.VISIBLE, banner.visibility)
            // The AdMob collapsible banner unit (test unit id), loaded as a plain banner.
            assertEquals("ca-app-pub-3940256099942544/2014213617", (banner.getChildAt(0) as AdView).adUnitId)
        }
    }
}
