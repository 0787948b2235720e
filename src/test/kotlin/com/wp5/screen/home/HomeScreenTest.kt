package com.wp5.screen.home

import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.home.HomePageFragment
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
