package app.epoxy.models

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.ItemHeaderTitleBinding
import app.resources.ResourceUtils

// region – Represents a header with a title and an optional start drawable icon
data class HeaderTitleItem(
    val title: String,
    val drawableStartRes: Int?
) : BaseEpoxyBindingModel<ItemHeaderTitleBinding>(
    id = title,
    layoutRes = R.layout.item_header_title
) {
    override fun createBinding(view: View): ItemHeaderTitleBinding {
        return ItemHeaderTitleBinding.bind(view)
    }

    /**
     * The header always fills the full grid row, whatever the span count. Its id is the title, so
     * equal titles share an id.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    override fun bindModelToView(binding: ItemHeaderTitleBinding) {
        binding.root.text = title
        // The start icon is set when a resource is given and cleared otherwise.
        drawableStartRes?.let {
            binding.root.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(binding.root.context, it), null, null, null)
        } ?: binding.root.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }
}
