/*
 * Shows one category in a survey grid, with its name, its thumbnail and a selected state that
 * changes the title background and the indicator. A tap hands the category to the supplied
 * function, which decides the new selection; this model never changes selected itself.
 */
package app.epoxy.models

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.ItemSurveyCategoryBinding

class SurveyCategoryModel(
    private val category: CategoryModel,
    private val selected: Boolean,
    // holders.HolderCallbacks (SwitchedFunction mode 13, the survey toggle), given by CallbackDispatcher kind 0.
    private val onClick: (Any?) -> Any?
) : BaseEpoxyBindingModel<ItemSurveyCategoryBinding>(
    id = "${category.id}_$selected",
    viewType = R.layout.item_survey_category
) {

    override fun bindModelToView(binding: ItemSurveyCategoryBinding) {

        println("Category Name: ${category.name} ${category.thumbnail}")

        binding.apply {


            tvCategoryName.text = category.name

            Glide.with(root.context)
                .load(category.thumbnail)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivCategoryImages)

            // The root and the indicator both get the state, so selector drawables on either one
            // can react to it.
            root.isSelected = selected
            ivSelectionIndicator.isSelected = selected

            ivBgTitle.setImageResource(if (selected) R.drawable.gradient_rose_b else R.drawable.shape_fill_card_2)

        }

        binding.root.setOnClickListener {
            onClick.invoke(category)
        }
    }

    override fun createBinding(view: View) = ItemSurveyCategoryBinding.bind(view)
}
