/*
 * Shows one wallpaper thumbnail with live and premium badges and optional favourite and selection
 * overlays, and sends taps to a WallpaperClickListener. A null favourite or selectable hides that
 * overlay.
 */
package app.epoxy.models

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.ItemWallpaperBinding
import h2.custClick

class WallpaperItemModel(
    private val wallpaper: WallpaperModel,
    private val favourite: Boolean? = null,
    private val selectable: Boolean? = null,
    private val onClick: WallpaperClickListener
) : BaseEpoxyBindingModel<ItemWallpaperBinding>(
    id = "${wallpaper.id}_${favourite}_${selectable}",
    viewType = R.layout.item_wallpaper
) {

    override fun bindModelToView(binding: ItemWallpaperBinding) {
        Glide.with(binding.root.context)
            .load(wallpaper.thumbnailUrl ?: wallpaper.primaryUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageViewWallpaper)

        binding.root.custClick {
            onClick.onWallpaperClick(wallpaper)
        }

        binding.ivLive.isVisible = wallpaper.isLive
        binding.ivPremium.isVisible = wallpaper.isPremium

        binding.cvFavorite.isVisible = favourite != null
        favourite?.let {
            // The heart's state comes from wallpaper.isFavourite; the favourite argument only
            // affects visibility and the id.
            binding.ivFavorite.isSelected = wallpaper.isFavourite
        }

        // A plain tap on the favourite card goes to onWallpaperLongClick.
        binding.cvFavorite.setOnClickListener {
            onClick.onWallpaperLongClick(wallpaper)
        }

        binding.clSelectable.isVisible = selectable != null
        // Selected only for true; false shows the overlay unselected.
        binding.ivSelected.isSelected = selectable == true

    }

    override fun createBinding(view: View) = ItemWallpaperBinding.bind(view)
}
