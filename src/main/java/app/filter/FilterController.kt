package app.filter

import androidx.core.os.bundleOf
import app.ads.loadAd
import app.ads.slot.InlineAdSlotSmall
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.TypedEpoxyController
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.filter.FilterFragment

/**
 * The filter result grid: the wallpapers with an inline ad at 2 and every 20th index after 4; a tap
 * opens the wallpaper in the preview after the interstitial.
 */
class FilterController(private val fragment: FilterFragment) : TypedEpoxyController<List<WallpaperModel>>(), WallpaperClickListener {

    override fun buildModels(data: List<WallpaperModel>?) {
        data.orEmpty().forEachIndexed { index, wallpaper ->
            if (index == 2 || index > 4 && index % 20 == 0) {
                HomeCardModel("scFilterDetail_INLINE_ItemList", index, InlineAdSlotSmall).addTo(this)
            }
            WallpaperItemModel(wallpaper, null, null, this).addTo(this)
        }
    }

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        loadAd("scFilterDetail_Theme_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            fragment.navController?.navigate(R.id.previewFragment, bundleOf("wallpaper" to wallpaper))
        })
    }
}
