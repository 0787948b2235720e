package app.home

import app.ads.loadAd
import app.ads.session.AdSession
import app.ads.slot.InlineAdSlotSmall
import app.ads.slot.ResourceLayout
import app.epoxy.models.CategoryLargeModel
import app.epoxy.models.HomeCardModel
import app.epoxy.models.UploadItemModel
import app.epoxy.models.WallpaperItemModel
import app.message.showToast
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.item.ItemHashtag

/**
 * The lists of a home tab page: kind 0 the HOT tab (a row of the hashtags, then the trending
 * wallpapers), 1 the COLLECTION tab (a large card per category, DOUBLE first, with native ads and
 * the upload entry), 2 a category's wallpaper grid. Given the ad session of an interstitial instead of a controller, it rebuilds
 * the page's list. It does the home-list kinds of app/ui/ActionHandler, which stays out of the build.
 */
class HomeModelBuilder(private val fragment: HomePageFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        if (input is AdSession || input == null) {
            fragment.binding?.rcv?.m(HomeModelBuilder(fragment, kind))
            return
        }
        val controller = input as EpoxyController
        when (kind) {
            0 -> {
                val tags = fragment.sharedTags()
                if (tags.isNotEmpty()) {
                    CarouselModel_().id("tags").numViewsToShowOnScreen(3.0f).paddingDp(0)
                        .models(tags.map { ItemHashtag(it, false, HomeTagClick(fragment)) }).addTo(controller)
                }
                addWallpapers(controller, fragment.sharedWallpapers())
            }
            1 -> {
                // As app/ads/render/DispatchLambda kind 8: the DOUBLE card, each category with a native ad
                // after index 0, every multiple of 8 and the last index, then the upload entry.
                CategoryLargeModel(CategoryModel.DOUBLE) { fragment.onCategoryClick(it as CategoryModel) }.addTo(controller)
                val categories = fragment.sharedCategories()
                categories.forEachIndexed { index, category ->
                    CategoryLargeModel(category) { fragment.onCategoryClick(it as CategoryModel) }.addTo(controller)
                    if (index == 0 || index > 0 && index % 8 == 0 || index == categories.size - 1) {
                        HomeCardModel("sctabCategory_INLINE_ItemList", index, ResourceLayout(R.layout.inline_nativead_full_media_item_list_no_bottom)).addTo(controller)
                    }
                }
                // Its click (D1/i_2 kind 13, then SwitchedFunction kind 11): after the click's ad, "coming soon".
                UploadItemModel(onClick = {
                    loadAd("scCollections_Upload_CLICK", action = { _: AdSession ->
                        fragment.context?.let { it.showToast(it.getString(R.string.coming_soon)) }
                    })
                }).addTo(controller)
            }
            else -> addWallpapers(controller, fragment.categoryWallpapers())
        }
    }

    /** The grid: double wallpapers as double cards, others as wallpaper items, with an inline ad at 2 and every 18 after. */
    private fun addWallpapers(controller: EpoxyController, wallpapers: List<WallpaperModel>) {
        wallpapers.forEachIndexed { index, wallpaper ->
            if (index == 2 || index > 4 && (index - 2) % 18 == 0) {
                HomeCardModel("sctab" + fragment.category.thumbnail + "_INLINE_ItemList", index, InlineAdSlotSmall).addTo(controller)
            }
            if (wallpaper.isDouble) {
                HomeCardModel(wallpaper, fragment).addTo(controller)
            } else {
                WallpaperItemModel(wallpaper, null, null, HomeWallpaperClickListener(fragment, if (kind == 0) 1 else 0)).addTo(controller)
            }
        }
    }
}
