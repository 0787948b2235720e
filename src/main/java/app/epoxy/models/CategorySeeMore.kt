/*
 * Epoxy binding model for a see-more card that shows the category name and runs onClick when
 * cvSeeAll is tapped. Its id combines the category id with the category's string form, so a null
 * category gives see_more_null_null.
 */
package app.epoxy.models

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.ViewItemCategorySeeMoreBinding
import app.actions.ClickAction

// region – Represents a "See More" card within a category item list
data class CategorySeeMore(
    val category: CategoryModel?,
    val onClick: ClickAction
) : BaseEpoxyBindingModel<ViewItemCategorySeeMoreBinding>(
    id = "see_more_${category?.id}_$category",
    layoutRes = R.layout.view_item_category_see_more
) {
    override fun createBinding(view: View): ViewItemCategorySeeMoreBinding {
        return ViewItemCategorySeeMoreBinding.bind(view)
    }

    override fun bindModelToView(binding: ViewItemCategorySeeMoreBinding) {
        // A null category sets the text to null, which leaves the label empty.
        binding.text.text = category?.name
        binding.cvSeeAll.setOnClickListener {
            onClick.call()
        }
    }
}
