/*
 * Builds the search result list for an EpoxyController from the wallpapers in the fragment's
 * history view model, not from a passed state. It adds a header, then tiles with full-width ad
 * cards before index 2 and every later multiple of 20. Every ad card here uses the large slot, and
 * tile clicks use the suggestion placement.
 */
package app.search

import app.epoxy.models.HeaderTitleModel
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperItemModel
import app.ui.InlineAdSlotLarge
import com.airbnb.epoxy.EpoxyController
import com.wp5.R
import com.wp5.screen.search.SearchFragment

class SearchEpoxyBuilder(
    private val fragment: SearchFragment
): (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {

        // Header
        controller.add(
            HeaderTitleModel(fragment.getString(R.string.search_result), R.drawable.top_his)
                .id("search result title")
        )

        // The list is read once per build, so a later change in wallpapersState shows only after
        // the controller rebuilds.
        fragment.historyViewModel.value.wallpapersState.value.forEachIndexed { index, wallpaper ->
            // Inject inline ad slot after the first two wallpapers, then every 20 items
            if (index == 2 || (index > 2 && index % 20 == 0)) {
                HomeCardModel(
                    tag = "scSearch_INLINE_ItemList",
                    drawableRes = index,
                    ad = InlineAdSlotLarge
                )
                    .apply {
                        spanSizeOverride { totalSpanCount, _, _ ->
                            if (totalSpanCount == 4) 4 else 2
                        }
                    }
                    .addTo(controller)
            }

            // Each tile has a fixed span of 2, matching the tiles in SearchContentBuilder.
            controller.add(
                WallpaperItemModel(wallpaper, null, null,
                    SearchItemClickListener(fragment, isSuggestion = true)
                )
                    .spanSizeOverride{ _, _, _ ->
                        2
                    }
            )

        }
    }
}
