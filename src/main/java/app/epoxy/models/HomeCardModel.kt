/*
 * One Epoxy model class serves three home-screen cards: a banner image, a double wallpaper tile
 * and a native ad slot. Each constructor picks the layout and the id and records a viewType, a
 * payload and an extra. createBinding and bindModelToView then switch on viewType and cast the
 * payload and extra back to the types that constructor stored, so these three places must stay in
 * step.
 */
package app.epoxy.models

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.android.haki.ads.base.AdType
import com.bumptech.glide.Glide
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.HakiAdBaseItemBinding
import com.wp5.databinding.ItemBannerBinding
import com.wp5.databinding.ItemDoubleWallpaperBinding
import app.ext.onClick
import java.io.Serializable
import app.util.CacheManager
import app.home.HomeModelBuilder
import app.ads.slot.AdSlotType
import app.ads.slot.layouts.ResourceLayout
import app.ads.slot.layouts.InlineAdSlotSmall
import app.ads.config.HakiContextProvider
import app.image.GlideRequestOptions

// region – Represents a card item on the home screen
class HomeCardModel : BaseEpoxyBindingModel<ViewBinding> {
    /**
     * Only the constructors set this, to 0, 1 or 2; both switches treat anything other than 0 or 1
     * as the ad slot.
     */
    private val viewType: Int
    /**
     * Holds the banner binding, the wallpaper model or the placement id, depending on viewType.
     */
    private val payload: Serializable
    /**
     * Holds a HomeModelBuilder, a CacheManager or an AdSlotType; only the ad-slot branch reads it
     * back.
     */
    private val extra: Any?

    constructor(
        type: ActivityDebugPlacementBinding,
        callback: HomeModelBuilder?
    ) : super(
        id = "BannerHomeType_${type.imageRes}",
        layoutRes = R.layout.item_banner
    ) {
        // Banner card: the id uses the image resource, so two banners with the same image get the
        // same id.
        viewType = 0
        payload = type
        extra = callback
    }

    /**
     * Wallpaper card, keyed by the wallpaper id.
     */
    constructor(
        wallpaperModel: WallpaperModel,
        callback: CacheManager?
    ) : super(
        id = wallpaperModel.id.toString(),
        layoutRes = R.layout.item_double_wallpaper
    ) {
        viewType = 1
        payload = wallpaperModel
        extra = callback
    }

    /**
     * The id mixes placement, layout hash and index, e.g. placement home at index 3 gives
     * placement_home_<hash>_3, so one placement can appear several times in a list.
     */
    constructor(
        placementId: String,
        index: Int,
        layout: AdSlotType
    ) : super(
        id = "placement_${placementId}_${layout.hashCode()}_$index",
        layoutRes = R.layout.haki_ad_base_item
    ) {
        viewType = 2
        payload = placementId
        extra = layout
    }

    /**
     * The binding class must match the layoutRes that the same constructor chose, or bind fails on
     * the inflated view.
     */
    override fun createBinding(view: View): ViewBinding {
        return when (viewType) {
            0 -> ItemBannerBinding.bind(view)
            1 -> ItemDoubleWallpaperBinding.bind(view)
            else -> HakiAdBaseItemBinding.bind(view)
        }
    }

    override fun bindModelToView(binding: ViewBinding) {
        when (viewType) {
            0 -> {
                binding as ItemBannerBinding

                val appBanner = payload as ActivityDebugPlacementBinding
                binding.ivBanner.setImageResource(appBanner.imageRes)

                binding.root.setOnClickListener {
                }
            }

            1 -> {
                binding as ItemDoubleWallpaperBinding
                // thumbnailUrl is preferred, and a null thumbnail falls back to primaryUrl.
                Glide.with(binding.root.context)
                    .load(
                        (payload as WallpaperModel).thumbnailUrl
                            ?: (payload).primaryUrl
                    )
                    .apply(GlideRequestOptions.defaultOptions())
                    .into(binding.imageViewWallpaper)

                binding.root.onClick {
                }
                binding.cvFavorite.setOnClickListener {
                }

                // The secondary image loads separately from secondaryUrl into its own view.
                Glide.with(binding.root.context).load((payload as WallpaperModel).secondaryUrl)
                    .apply(GlideRequestOptions.defaultOptions())
                    .into(binding.imageViewSecondary)
            }

            else -> {
                binding as HakiAdBaseItemBinding
                // Clearing first drops ad views left by an earlier bind, since Epoxy can reuse
                // this view for another model.
                binding.adsContainer.removeAllViews()
                binding.adsContainer.apply {
                    // The container fills the width, takes its height from its content, and is
                    // then fixed to native ads.
                    layoutParams = ViewGroup.LayoutParams(
                        /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                        /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }.adType = AdType.NATIVE
                // The placement id and the layout both come from the third constructor.
                binding.adsContainer.placementId = payload as String
                val layout = extra as AdSlotType
                
                // Set the appropriate layout based on the AdSlotType
                binding.adsContainer.nativeLayout = layout.getNativeAdsLayout()
                
                // Customize native ads appearance based on layout type
                // For other layouts, use default or custom styling
                // Set white text color for native ads
                when (layout){
                    is ResourceLayout -> {

                    }
                    else -> binding.adsContainer.apply {
                       // Slots that are not ResourceLayout get a fixed card colour, a 12f corner
                       // radius, a border colour and white title, body and button text; a
                       // ResourceLayout keeps its own styling.
                       nativeCardBackgroundColor = Color.parseColor("#090911")
                        nativeCardRadius = 12.0f
                        nativeCardBorderColor = Color.parseColor("#4DA6B4B8")
                        nativeButtonTextColor = Color.WHITE
                        nativeBodyColor = Color.WHITE
                        nativeTitleColor = Color.WHITE 
                        // InlineAdSlotSmall gets the small outline button drawable and every other
                        // styled layout gets the regular one; the drawable is loaded through the
                        // application's resources, not the view's.
                        nativeButtonBackground = HakiContextProvider.instance.getHakiApplication().resources.getDrawable(if (layout is InlineAdSlotSmall) R.drawable.bg_native_btn_outline_small else R.drawable.bg_native_btn_outline, null)
                    }
                }
                // show runs last, so the container already has every setting made above.
                binding.adsContainer.show()
            }
        }
    }
}
