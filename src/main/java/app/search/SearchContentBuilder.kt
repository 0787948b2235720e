/*
 * Builds the search screen's Epoxy model list from one StateUi snapshot, and is handed to an
 * EpoxyController as its model-building function, which runs invoke on each rebuild. An empty
 * wallpaper list yields a single full-width Lottie placeholder card. Otherwise it adds a header,
 * then one two-span wallpaper tile per item, with a full-width ad card placed before selected
 * indices. Tile clicks go through SearchItemClickListener with isSuggestion false.
 */
package app.search

import app.epoxy.models.HeaderTitleModel
import app.epoxy.models.HomeCardModel
import app.items.LottieCardModel
import app.epoxy.models.WallpaperItemModel
import app.ui.InlineAdSlotLarge
import app.ui.InlineAdSlotSmall
import com.airbnb.epoxy.EpoxyController
import com.wp5.R
import com.wp5.screen.search.SearchFragment

class SearchContentBuilder(
    private val fragment: SearchFragment,
    private val state: StateUi
): (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {

        // Check if wallpapers are empty and show empty card
        if (state.wallpaper.isEmpty()) {
            controller.add(
                LottieCardModel("search_no_data", R.raw.search_no_data, 0)
                    .apply {
                        // A 4-span grid gets a 4-span card and any other grid gets 2, so on a
                        // 2-span grid the card also fills the row.
                        spanSizeOverride { totalSpanCount, _, _ ->
                            if (totalSpanCount == 4) 4 else 2
                        }
                    }
            )
        } else {
            // Header
            controller.add(
                HeaderTitleModel(fragment.getString(R.string.search_suggest), R.drawable.top_his)
                    .id("search result title")
            )

            state.wallpaper.forEachIndexed { index, wallpaper ->
                // Inject large inline ad slot after the first two wallpapers, then small ones every 20 items
                if (index == 2 || (index > 2 && index % 20 == 0)) {
                    // The first ad, before index 2, is the large slot, and later ones are small,
                    // so a list of 45 items gets large at 2 and small at 20 and 40.
                    val slot = if (index == 2) InlineAdSlotLarge else InlineAdSlotSmall
                    HomeCardModel(
                        tag = "scSearch_INLINE_ItemList",
                        drawableRes = index,
                        ad = slot
                    )
                        .apply {
                            spanSizeOverride { totalSpanCount, _, _ ->
                                if (totalSpanCount == 4) 4 else 2
                            }
                        }
                        .addTo(controller)
                }

                // Tiles always take 2 spans, giving two per row on a 4-span grid and one per row
                // on a 2-span grid.
                controller.add(
                    WallpaperItemModel(wallpaper, null, null,
                        SearchItemClickListener(fragment, isSuggestion = false)
                    )
                        .spanSizeOverride { _, _, _ ->
                            2
                        }
                )

            }
        }
    }
}
