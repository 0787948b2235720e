package app.category

import app.actions.ClickAction
import app.epoxy.models.CategoryItemSeeMore
import app.epoxy.models.CategorySeeMore
import app.epoxy.models.SwitchableBindingModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.CategoryWithWallpapers

/**
 * The "Great fit" section under a wallpaper grid (the category list's second half): a header, then
 * per suggested category its title card with "see all" and a carousel of its wallpapers ending
 * in a see-more tile. Nothing is added for an empty list.
 */
fun EpoxyController.addGreatFit(
    categories: List<CategoryWithWallpapers>,
    onSeeMore: (CategoryModel) -> Unit,
    onWallpaperClick: WallpaperClickListener,
) {
    if (categories.isEmpty()) return
    add(SwitchableBindingModel("Great fit", R.layout.view_item_great_fit, 1).spanSizeOverride { total, _, _ -> total })
    for ((category, wallpapers) in categories) {
        add(CategorySeeMore(category, ClickAction { onSeeMore(category) }).spanSizeOverride { total, _, _ -> total })
        val items = wallpapers.map { WallpaperItemModel(it, null, null, onWallpaperClick) } +
            CategoryItemSeeMore(category, ClickAction { onSeeMore(category) })
        CarouselModel_()
            .id("more_" + category.id)
            .numViewsToShowOnScreen(3.0f)
            .paddingDp(0)
            .models(items)
            .spanSizeOverride { total, _, _ -> total }
            .addTo(this)
    }
}
