package app.category

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ads.loadAd
import app.ads.slot.InlineAdSlotSmall
import app.epoxy.models.CategoryItemSeeMore
import app.epoxy.models.CategorySeeMore
import app.epoxy.models.HomeCardModel
import app.epoxy.models.SwitchableBindingModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.TypedEpoxyController
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentCategoryBinding
import com.wp5.screen.category.CategoryFragment
import com.wp5.screen.category.CategoryUiState

/**
 * The category detail grid: the wallpapers with inline ads (after the 2nd, every 20th, and the
 * last), then "Great fit": per suggested category a "see more" header and a carousel of its
 * wallpapers. A wallpaper opens in the preview after the interstitial; "see more" opens that category.
 */
class CategoryController(private val fragment: CategoryFragment) : TypedEpoxyController<CategoryUiState>(), WallpaperClickListener {

    /** The fragment hands the new wallpapers; the grid is built from the whole state. */
    fun setData(wallpapers: List<WallpaperModel>) {
        val list = (fragment.binding as? FragmentCategoryBinding)?.rvWallpapers ?: return
        if (list.adapter !== adapter) list.setController(this)
        setData(fragment.viewModels<CategoryViewModel>().value.state.value)
    }

    override fun buildModels(state: CategoryUiState?) {
        val data = state ?: return
        data.wallpapers.forEachIndexed { index, wallpaper ->
            WallpaperItemModel(wallpaper, null, null, this).addTo(this)
            if (index == 1 || index > 2 && index % 20 == 1 || index == data.wallpapers.size - 1) {
                HomeCardModel("scCategoryDetail_INLINE_List", index, InlineAdSlotSmall).addTo(this)
            }
        }
        if (data.categories.isNotEmpty()) {
            add(SwitchableBindingModel("Great fit", R.layout.view_item_great_fit, 1).spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount })
            for ((category, wallpapers) in data.categories) {
                add(CategorySeeMore(category) { openCategory(category) }.spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount })
                val items = wallpapers.map { WallpaperItemModel(it, null, null, this) } +
                    CategoryItemSeeMore(category) { openCategory(category) }
                CarouselModel_().id("more_" + category.id).numViewsToShowOnScreen(3.0f).paddingDp(0).models(items)
                    .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount }.addTo(this)
            }
        }
    }

    private fun openCategory(category: CategoryModel) = CategoryFragment.openCategory(fragment, category)

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        loadAd("scCategoryDetail_Item_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            fragment.navController?.navigate(R.id.previewFragment, bundleOf("wallpaper" to wallpaper))
        })
    }
}
