/*
 * Shows one menu row with a title and an icon resource, and runs the callback when any part of the
 * row is tapped. As a data class, its equality covers all four fields, onClick included, and
 * toString is replaced with a custom form.
 */
package app.epoxy.models

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.ItemMenuBinding
import ea.VoidCallback
import h2.custClick

data class MenuItemModel(
    val modelId: String,
    val title: String,
    val icon: Int,
    val onClick: VoidCallback
) : BaseEpoxyBindingModel<ItemMenuBinding>(
    id = modelId,
    viewType = R.layout.item_menu
) {

    override fun bindModelToView(binding: ItemMenuBinding) {
        binding.tvTitle.text = title
        binding.ivIcon.setImageResource(icon)

        binding.root.custClick {
            onClick.invoke()
        }

    }

    override fun createBinding(view: View): ItemMenuBinding =
        ItemMenuBinding.bind(view)

    /**
     * Returns the same layout that is passed as viewType, so the two always agree.
     */
    public override fun getDefaultLayout(): Int = R.layout.item_menu

    override fun toString(): String =
        "ItemMenu(id=$modelId, title=$title, icon=$icon, onClick=$onClick)"

}
