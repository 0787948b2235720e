package com.wp5.screen.category

import android.os.Bundle
import app.ads.loadAd
import app.ads.slot.InlineAdSlotSmall
import app.category.addGreatFit
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.TypedEpoxyController
import com.android.haki.ads.base.AdType
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel

/**
 * The category detail list (ActionHandler kind 4): the wallpapers with an inline ad after index
 * 1, every 20th from 21 and the last, then the "Great fit" categories of the screen's state. A
 * wallpaper opens the preview (kind 5), a "see all" opens that category's grid.
 */
class CategoryController(private val fragment: CategoryFragment) : TypedEpoxyController<List<WallpaperModel>>(), WallpaperClickListener {

    override fun buildModels(wallpapers: List<WallpaperModel>) {
        val state = CategoryUiState(wallpapers, fragment.viewModel.state.value.categories)
        state.wallpapers.forEachIndexed { index, wallpaperModel ->
            WallpaperItemModel(wallpaperModel, null, null, this).addTo(this)
            if (index == 1 || index > 2 && index % 20 == 1 || index == state.wallpapers.size - 1) {
                HomeCardModel("scCategoryDetail_INLINE_List", index, InlineAdSlotSmall).addTo(this)
            }
        }
        addGreatFit(state.categories, ::onSeeMore, this)
    }

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        loadAd("scCategoryDetail_Theme_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            fragment.getNavController()?.navigate(2131362552, Bundle().apply { putSerializable("wallpaper", wallpaper) }, null)
        })
    }

    private fun onSeeMore(category: CategoryModel) {
        loadAd("scCategoryDetail_SeeMore_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            CategoryFragment.openCategory(fragment, category)
        })
    }
}
