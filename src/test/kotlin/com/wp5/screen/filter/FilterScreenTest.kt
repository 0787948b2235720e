package com.wp5.screen.filter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.epoxy.models.CategorySeeMore
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.IdUtils
import com.wp5.R
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FilterScreenTest {
    @Test
    fun mostFavouriteListsTheFewestDownloadedFirstWithGreatFitCategoriesAndOpensThePreview() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val home = app.screen as HomeFragment
            home.binding!!.ivFilter.performClick()
            val popup = shadowOf(app.activity.application).latestPopupWindow
            // Rows: Newest, Random, Most Favorite, VIP.
            (popup.contentView as LinearLayout).getChildAt(2).performClick()
            app.settle()

            assertEquals(R.id.filterFragment, app.nav.currentDestination?.id)
            val filter = app.screen as FilterFragment
            val list: RecyclerView = filter.binding!!.rvWallpapers
            val models = (list.adapter as EpoxyControllerAdapter).copyOfModels
            // Still wallpapers (not live, not double) by downloads ascending, as the stand-in holds them.
            val ids = models.filterIsInstance<WallpaperItemModel>().take(6).map { it.id() }
            assertEquals(listOf("3", "10", "2", "1", "4", "9").map { IdUtils.hashString64Bit("${it}_null_null") }, ids)
            // Suggested categories 3 and 4 follow under "Great fit".
            assertEquals(listOf("Abstract", "Animals"), models.filterIsInstance<CategorySeeMore>().map { it.category!!.name })

            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            app.settle()
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            assertEquals(3, (app.screen as PreviewFragment).getCurrentWallpaper()!!.id)
        }
    }
}
