package com.wp5.screen.category

import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.epoxy.models.CategorySeeMore
import app.epoxy.models.WallpaperItemModel
import app.home.HomePageFragment
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.IdUtils
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentCategoryBinding
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryScreenTest {
    private fun RecyclerView.models(): List<EpoxyModel<*>> = (adapter as EpoxyControllerAdapter).copyOfModels
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
    /** Lets the app run until the list shows something (the stand-in server may answer slowly on a busy machine). */
    private fun ScreenHost.settleUntilListed(list: () -> RecyclerView) {
        repeat(20) { if ((list().adapter?.itemCount ?: 0) > 0) return; settle(2) }
    }
    private fun ids(vararg ids: Int) = ids.map { IdUtils.hashString64Bit("${it}_null_null") }

    @Test
    fun aCollectionCardOpensItsGridWithGreatFitCarouselsWhoseSeeAllOpensTheNextCategory() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val home = app.screen as HomeFragment
            home.binding!!.vpHomeSubpages.setCurrentItem(6, false)
            app.settle()
            val page = home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
                .first { it.category == CategoryModel.COLLECTION }
            // DOUBLE first, then the categories in their order: City is the first.
            page.binding!!.rcv.apply { measure(0, 0); layout(0, 0, 1080, 20000) }
                .findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ivCategory)!!.performClick()
            app.settle()

            assertEquals(R.id.categoryDetailFragment, app.nav.currentDestination?.id)
            var screen = app.screen as CategoryFragment
            var list = (screen.getBinding() as FragmentCategoryBinding).rvWallpapers
            app.settleUntilListed { list }
            // City's wallpapers (2 and the double 7), then Great fit: its seeMorePriority [1] = Nature with a carousel.
            assertEquals(ids(2, 7), list.models().filterIsInstance<WallpaperItemModel>().map { it.id() })
            assertEquals(listOf("Nature"), list.models().filterIsInstance<CategorySeeMore>().map { it.category!!.name })
            val carousel = list.models().filterIsInstance<CarouselModel_>().single()
            assertEquals(IdUtils.hashString64Bit("more_1"), carousel.id())

            // Nature's "see all" opens Nature's grid.
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            list.findViewHolderForAdapterPosition(list.models().indexOfFirst { it is CategorySeeMore })!!
                .itemView.findViewById<android.view.View>(R.id.cvSeeAll)!!.performClick()
            app.settle()
            assertEquals(R.id.fragmentDetail, app.nav.currentDestination?.id)
            screen = app.screen as CategoryFragment
            list = (screen.getBinding() as FragmentCategoryBinding).rvWallpapers
            app.settleUntilListed { list }
            assertEquals("Nature", (screen.getBinding() as FragmentCategoryBinding).tvTitle.text)
            assertEquals(ids(1, 5, 9), list.models().filterIsInstance<WallpaperItemModel>().map { it.id() })

            list.clickAt(0)
            app.settle()
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            assertEquals(1, (app.screen as PreviewFragment).getCurrentWallpaper()!!.id)
        }
    }
}
