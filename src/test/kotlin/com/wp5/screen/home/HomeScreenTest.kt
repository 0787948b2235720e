package com.wp5.screen.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.home.HomePageFragment
import com.android.haki.ads.base.AdType
import com.google.android.gms.ads.AdView
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.ScreenHost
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

            // The HOT tab lists the trending wallpapers (4 in the data file) and an inline ad slot.
            binding.vpHomeSubpages.setCurrentItem(4, false)
            app.settle()
            val page = home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
                .first { it.category == CategoryModel.HOT }
            val list: RecyclerView = page.binding!!.rcv
            assertEquals(5, list.adapter!!.itemCount)

            // The menu icon opens the menu.
            binding.ivMenu.performClick()
            app.settle()
            assertEquals(R.id.menuFragment, app.nav.currentDestination?.id)
        }
    }

    @Test
    fun backExitsOnlyWhenPressedAgainWithinTwoSeconds() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val back = app.activity.onBackPressedDispatcher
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
            AppPreferences.firstOpenFlow.value = false
        }.use { app ->
            val banner = (app.screen as HomeFragment).binding!!.adViewBottom
            assertEquals(AdType.BANNER_COLLAPSIBLE_BOTTOM, banner.adType)
            assertEquals(View.VISIBLE, banner.visibility)
            // The AdMob collapsible banner unit (test unit id), loaded as a plain banner.
            assertEquals("ca-app-pub-3940256099942544/2014213617", (banner.getChildAt(0) as AdView).adUnitId)
        }
    }
}
