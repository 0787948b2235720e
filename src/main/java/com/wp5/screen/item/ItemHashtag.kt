/*
 * List item that binds one tag to a card. When selected, it shows a check mark and switches the
 * stroke and background colors. Clicks report the tag together with its selection state.
 */
package com.wp5.screen.item

import android.view.View
import androidx.annotation.Keep
import callback.TagClickCallback
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.data.model.TagModel
import com.wp5.databinding.ItemHomeTagBinding

/**
 *  Item model for hashtag
 */
@Keep
class ItemHashtag(
    val tag: TagModel,
    val isSelected: Boolean = false,
    val onClick: TagClickCallback,
) : BaseEpoxyBindingModel<ItemHomeTagBinding>(
    id = "${tag.name}_${isSelected}",
    layoutRes = R.layout.item_home_tag
) {

    override fun bindModelToView(binding: ItemHomeTagBinding) {
        binding.tvTag.text = tag.name
        binding.ivCheck.visibility =
            if (isSelected) View.VISIBLE else View.GONE

        with(binding) {
            // The unselected background value is the same as the selected stroke value.
            root.strokeColor = root.context.resources.getColor(
                if (isSelected) 2131100549 else 2131100590, null
            )
            root.setCardBackgroundColor(
                root.context.resources.getColor(
                    if (isSelected) 2131100519 else 2131100549, null
                )
            )

            // The id includes isSelected, so toggling gives a new id, e.g. "art_false" becomes
            // "art_true". The callback receives the state shown before the click.
            root.setOnClickListener { onClick.invoke(tag, isSelected) }
        }
    }

    override fun createBinding(view: View) = ItemHomeTagBinding.bind(view)
}
