package com.wp5.screen.filter

import android.view.ViewGroup
import app.core.AppPreferences
import app.filter.FilterViewModel
import androidx.fragment.app.viewModels
import com.wp5.R
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterScreenTest {
    @Test
    fun theHomeFilterPopupOpensTheNewestWallpapersFirst() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            (app.screen as HomeFragment).binding!!.ivFilter.performClick()
            val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            // Rows: Newest, Random, Most Favorite, VIP.
            (popup.contentView as ViewGroup).getChildAt(0).performClick()
            app.settle()

            assertEquals(R.id.filterFragment, app.nav.currentDestination?.id)
            val filter = app.screen as FilterFragment
            assertEquals("Newest", filter.binding!!.tvTitle.text)
            val shown = filter.viewModels<FilterViewModel>().value.uiState.value.wallpapers
            // The stand-in's ten wallpapers, newest first.
            assertEquals(10, shown.size)
            assertEquals(10, shown.first().id)
        }
    }
}
