/*
 * Epoxy model for the see-all button row, which calls onClick whenever the row's root view is
 * tapped.
 */
package success

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.ViewItemSuccessSeeAllBinding

data class SuccessSeeAllModel(
    val onClick: () -> Any,
) : BaseEpoxyBindingModel<ViewItemSuccessSeeAllBinding>(
    id = "SuccessSeeAllButton",
    defaultLayout = R.layout.view_item_success_see_all,
) {
    override fun bindModelToView(binding: ViewItemSuccessSeeAllBinding) {
        // The listener is set again on every bind, so a recycled view always calls the current
        // model's onClick.
        binding.root.setOnClickListener { onClick() }
    }

    override fun createBinding(view: View): ViewItemSuccessSeeAllBinding = ViewItemSuccessSeeAllBinding.bind(view)

    override fun toString(): String = "SuccessSeeAllButton(onClick=$onClick)"
}
