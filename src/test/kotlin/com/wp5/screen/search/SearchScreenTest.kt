package com.wp5.screen.search

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import app.epoxy.models.WallpaperItemModel
import app.items.LottieCardModel
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.IdUtils
import com.wp5.R
import com.wp5.data.model.TagModel
import com.wp5.screen.ScreenHost
import com.wp5.screen.home.HomeFragment
import com.wp5.screen.item.ItemHashtag
import com.wp5.screen.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private fun RecyclerView.models(): List<EpoxyModel<*>> = (adapter as EpoxyControllerAdapter).copyOfModels
    private fun RecyclerView.wallpaperIds() = models().filterIsInstance<WallpaperItemModel>().map { it.id() }.toSet()
    private fun ids(vararg ids: Int) = ids.map { IdUtils.hashString64Bit("${it}_null_null") }.toSet()
    private fun RecyclerView.clickAt(position: Int) {
        measure(0, 0); layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun suggestionsFirstThenTextAndTagChipsSearchTheTagsWithAnEmptyStateAndResultsOpenThePreview() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            (app.screen as HomeFragment).binding!!.ivSearch.performClick()
            app.settle()
            assertEquals(R.id.searchFragment, app.nav.currentDestination?.id)
            val search = app.screen as SearchFragment
            val binding = search.binding!!

            // Before typing: the trending wallpapers as suggestions, and a chip per tag.
            assertEquals(ids(1, 2, 4, 9), binding.rcvData.wallpaperIds())
            val chips = binding.rcvTag.models().filterIsInstance<ItemHashtag>()
            assertEquals(setOf("nature", "city", "dark", "cute", "neon"), chips.map { it.tag.name }.toSet())

            // Text: every wallpaper whose tags hold "neon".
            binding.etSearch.setText("neon")
            app.settle(4)
            assertEquals(ids(2, 3, 6), binding.rcvData.wallpaperIds())

            // The "dark" chip narrows it to the ones tagged neon and dark.
            binding.rcvTag.clickAt(binding.rcvTag.models().indexOfFirst { (it as ItemHashtag).tag.name == "dark" })
            app.settle(4)
            assertEquals(ids(3), binding.rcvData.wallpaperIds())

            // Nothing matches: the empty state alone.
            binding.etSearch.setText("zzz")
            app.settle(4)
            assertTrue(binding.rcvData.models().single() is LottieCardModel)

            binding.etSearch.setText("neon")
            app.settle(4)
            binding.rcvData.clickAt(binding.rcvData.models().indexOfFirst { it is WallpaperItemModel })
            app.settle()
            assertEquals(R.id.previewFragment, app.nav.currentDestination?.id)
            assertEquals(3, (app.screen as PreviewFragment).getCurrentWallpaper()!!.id)
        }
    }

    @Test
    fun aHomeHashtagOpensTheSearchWithThatTagChosen() {
        ScreenHost { AppPreferences.onboardingCompleted = true }.use { app ->
            // What a home hashtag does (ActionHandler kind 20): the search destination with the TagModel under TAG.
            app.nav.navigate(2131362610, bundleOf("TAG" to TagModel(4, "cute", 2)))
            app.settle(6)
            val binding = (app.screen as SearchFragment).binding!!
            assertEquals(ids(4, 8), binding.rcvData.wallpaperIds())
            assertEquals(listOf("cute"), binding.rcvTag.models().filterIsInstance<ItemHashtag>().filter { it.isSelected }.map { it.tag.name })
        }
    }
}
