package app.items

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.LayoutSearchNoItemBinding

/** A full-row card with an animation (the search's "nothing found"); [animationRes] names the animation. */
class LottieCardModel(
    modelId: String,
    val animationRes: Int,
    val repeat: Int,
) : BaseEpoxyBindingModel<LayoutSearchNoItemBinding>(modelId, R.layout.layout_search_no_item) {
    override fun bindModelToView(binding: LayoutSearchNoItemBinding) {}

    override fun createBinding(view: View): LayoutSearchNoItemBinding = LayoutSearchNoItemBinding.bind(view)

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount
}
