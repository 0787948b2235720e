/*
 * Robolectric UI test of the search screen. It opens search from the home icon, types a query,
 * applies a tag filter through the view model and taps a result. It checks the result ids in
 * uiState and the wallpaper the preview then shows, all of which depend on the data the host
 * serves.
 */
package com.wp5.screen.search

import app.core.AppPreferences
import com.wp5.R
import com.wp5.data.model.TagModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @Test
    fun textAndATagChipNarrowTheResultsAndAResultOpensInThePreview() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            (app.screen as HomeFragment).binding!!.ivSearch.performClick()
            app.settle()
            assertEquals(R.id.searchFragment, app.nav.currentDestination?.id)
            val search = app.screen as SearchFragment
            val binding = search.binding!!

            binding.etSearch.setText("neon")
            app.settle()
            // Typing alone gives ids 2, 3 and 6; settle runs first so the text change has reached
            // uiState.
            assertEquals(listOf(2, 3, 6), search.viewModel.uiState.value.wallpaper.map { it.id })

            // The "dark" chip narrows to the wallpapers tagged with both words.
            search.viewModel.updateFilter(TagModel(3, "dark", 1))
            app.settle()
            assertEquals(listOf(3), search.viewModel.uiState.value.wallpaper.map { it.id })

            // Results: header, then the wallpaper; a tap opens it in the preview.
            binding.rcvData.apply { measure(0, 0); layout(0, 0, 1080, 6000) }
                .findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            app.settle()
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            assertEquals(3, (app.screen as PreviewFragment).getCurrentWallpaper()?.id)
        }
    }
}
