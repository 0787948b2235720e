package success

import android.os.Bundle
import app.ads.loadAd
import app.ads.slot.InlineAdSlotSmall
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperClickListener
import app.epoxy.models.WallpaperItemModel
import com.airbnb.epoxy.TypedEpoxyController
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.success.SuccessFragment

/**
 * The success list (CallbackDispatcher kinds 4/5, which stay out with that dispatch class): the
 * header, the related wallpapers with an inline ad before the third, then "See all" when there is
 * any. A wallpaper opens in the preview (a double one in the double screen) after the interstitial.
 */
class SuccessController(private val fragment: SuccessFragment) :
    TypedEpoxyController<List<WallpaperModel>>(), WallpaperClickListener {

    override fun buildModels(wallpapers: List<WallpaperModel>?) {
        SuccessHeaderModel(SuccessLambda(fragment, 2)).addTo(this)
        val list = wallpapers ?: emptyList()
        list.forEachIndexed { index, model ->
            if (index == 2) HomeCardModel("scSuccess_INLINE_ItemList", index, InlineAdSlotSmall).addTo(this)
            WallpaperItemModel(model, null, null, this).addTo(this)
        }
        if (list.isNotEmpty()) SuccessSeeAllModel { SuccessCallbacks(fragment, 1)() }.addTo(this)
    }

    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        loadAd("scSuccess_Wallpaper_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            if (wallpaper.isDouble) {
                fragment.navController?.navigate(R.id.doubleWallpaperFragment, Bundle().apply { putSerializable("KEY_WALLPAPER", wallpaper) })
            } else {
                fragment.navController?.navigate(R.id.previewFragment, Bundle().apply { putSerializable("wallpaper", wallpaper) })
            }
        })
    }
}

/** Hands each related list to the success list. */
class UiStateCollector(private val fragment: SuccessFragment) : suspend (List<WallpaperModel>) -> Unit {
    override suspend fun invoke(wallpapers: List<WallpaperModel>) {
        fragment.controller.setData(wallpapers)
    }
}
