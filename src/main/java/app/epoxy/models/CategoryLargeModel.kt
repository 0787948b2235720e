/*
 * Shows one large category tile, filling an image and a name label from a CategoryModel and
 * passing the category to the callback when the image is tapped. The id is the category id as
 * text, so each category keeps one stable identity.
 */
package app.epoxy.models

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.ItemCategoryLargeBinding
import callback.AdResultCallback
import h2.custClick

class CategoryLargeModel(
    private val category: CategoryModel,
    private val onClick: AdResultCallback
) : BaseEpoxyBindingModel<ItemCategoryLargeBinding>(
    id = category.id.toString(),
    viewType = R.layout.item_category_large
) {
    override fun createBinding(view: View): ItemCategoryLargeBinding = ItemCategoryLargeBinding.bind(view)


    override fun bindModelToView(binding: ItemCategoryLargeBinding) {
        // The DOUBLE entry is matched by equality and shows a bundled drawable instead of a remote
        // image, with its label hidden.
        if (category == CategoryModel.Companion.DOUBLE) {
            Glide.with(binding.root)
                .load(R.drawable.ic_gif_download)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivCategory)
            binding.tvCategory.visibility = View.GONE
        } else {
            binding.tvCategory.text = category.name
            // Visibility is reset here because a reused view may still be GONE from an earlier
            // DOUBLE bind.
            binding.tvCategory.visibility = View.VISIBLE
            Glide.with(binding.root)
                .load(category.thumbnailLarge)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivCategory)
        }

        binding.ivCategory.custClick(16) { onClick.invoke(category) }
    }
}
