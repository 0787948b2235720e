/*
 * Epoxy binding model for a see-more card at the end of a category's item list. Its only behaviour
 * is running onClick when the card is tapped, and its id comes from the category id, so a null
 * category gives see_more_item_list_null.
 */
package app.epoxy.models

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.ViewItemCategoryItemSeeMoreBinding
import app.actions.ClickAction

// region – Represents a "See More" card in a category-specific item list.
data class CategoryItemSeeMore(
    val category: CategoryModel?,
    val onClick: ClickAction
) : BaseEpoxyBindingModel<ViewItemCategoryItemSeeMoreBinding>(
    id = "see_more_item_list_${category?.id}",
    layoutRes = R.layout.view_item_category_item_see_more
) {
    override fun createBinding(view: View): ViewItemCategoryItemSeeMoreBinding {
        return ViewItemCategoryItemSeeMoreBinding.bind(view)
    }

    /**
     * Only the root click is bound; the layout's text stays as inflated.
     */
    override fun bindModelToView(binding: ViewItemCategoryItemSeeMoreBinding) {
        binding.root.setOnClickListener {
            onClick.call()
        }
    }
}
