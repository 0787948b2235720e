/*
 * Starts the app past onboarding, opens the COLLECTION tab on home, taps the first category card
 * and checks the category screen: its title, its wallpapers all in one category, its great-fit
 * categories, and a list longer than the wallpapers alone.
 */
package com.wp5.screen.category

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.category.CategoryViewModel
import app.core.AppPreferences
import app.home.HomePageFragment
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentCategoryBinding
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryScreenTest {
    @Test
    fun aCollectionCardOpensTheCategoryWithItsGreatFitCategories() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            val home = app.screen as HomeFragment
            // The COLLECTION tab (after the 4 categories: HOT, 4K, then COLLECTION).
            home.binding!!.vpHomeSubpages.setCurrentItem(6, false)
            // Lets the chosen page create and load its list before it is looked up.
            app.settle()
            val page = home.childFragmentManager.fragments.filterIsInstance<HomePageFragment>()
                .first { it.category == CategoryModel.COLLECTION }
            val list: RecyclerView = page.binding!!.rcv
            // A RecyclerView creates view holders only after a layout pass; measure(0, 0) gives it
            // unspecified specs, and the 1080×6000 box is tall enough for the first cards to be
            // bound, so findViewHolderForAdapterPosition does not return null.
            list.measure(0, 0); list.layout(0, 0, 1080, 6000)
            // Card 0 is DOUBLE; card 1 is the first category (City, whose great fit is Nature).
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.ivCategory)!!.performClick()
            app.settle()

            assertEquals(R.id.categoryDetailFragment, app.nav.currentDestination?.id)
            val screen = app.screen as CategoryFragment
            assertEquals("City", (screen.binding as FragmentCategoryBinding).tvTitle.text)
            app.settle()
            // viewModels() called on the fragment returns the fragment-scoped model the screen
            // already uses.
            val state = screen.viewModels<CategoryViewModel>().value.state.value
            // Every wallpaper shown is in category 2.
            assertEquals(listOf(2), state.wallpapers.map { it.categoryId }.distinct())
            // Exactly one great-fit category is listed, with id 1.
            assertEquals(listOf(1), state.categories.map { it.category.id })
            // The grid's adapter shows more items than there are wallpapers, so it holds rows
            // besides the wallpapers.
            assertTrue((screen.binding as FragmentCategoryBinding).rvWallpapers.adapter!!.itemCount > state.wallpapers.size)
        }
    }
}
