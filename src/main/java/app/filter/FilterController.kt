package app.filter

import android.os.Bundle
import app.ads.loadAd
import app.category.addGreatFit
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import app.ads.slot.InlineAdSlotSmall
import com.airbnb.epoxy.TypedEpoxyController
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.filter.FilterFragment

/**
 * The filter result list (ActionHandler kind 17 with the suggested categories after it): the
 * wallpapers with an inline ad before index 2 and every 20th after 4, then the "Great fit"
 * categories. A wallpaper tap (FilterController.onWallpaperClick, then ActionHandler kind 18) shows
 * the interstitial and opens the preview; a suggested category's "see all" opens its grid.
 */
class FilterController(private val fragment: FilterFragment) : TypedEpoxyController<FilterUiState>(), WallpaperClickListener {

    override fun buildModels(state: FilterUiState) {
        state.wallpapers.forEachIndexed { index, wallpaperModel ->
            if (index == 2 || index > 4 && index % 20 == 0) {
                HomeCardModel("scFilterDetail_INLINE_ItemList", index, InlineAdSlotSmall).addTo(this)
            }
            WallpaperItemModel(wallpaperModel, null, null, this).addTo(this)
        }
        addGreatFit(state.suggestedCategories, ::openCategory, this)
    }

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        loadAd("scFilterDetail_Theme_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            fragment.navController?.navigate(R.id.previewFragment, Bundle().apply { putSerializable("wallpaper", wallpaper) }, null)
        })
    }

    private fun openCategory(category: CategoryModel) {
        loadAd("scFilterDetail_SeeMore_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            fragment.navController?.navigate(R.id.categoryDetailFragment, Bundle().apply { putSerializable("CATEGORY", category) }, null)
        })
    }
}
