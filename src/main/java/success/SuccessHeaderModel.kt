/*
 * Epoxy model for the success screen's header row, whose binding step hands the header binding to
 * the supplied callback for all per-view setup.
 */
package success

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.LayoutSuccessHeaderBinding

class SuccessHeaderModel(
    val callback: (LayoutSuccessHeaderBinding) -> Unit,
) : BaseEpoxyBindingModel<LayoutSuccessHeaderBinding>(
    id = "SuccessHeaderItem",
    defaultLayout = R.layout.layout_success_header,
) {
    init {
        // Sets the Epoxy model id to the same value that is passed to the base class.
        id("SuccessHeaderItem")
    }

    override fun bindModelToView(binding: LayoutSuccessHeaderBinding) {
        callback.invoke(binding)
    }

    override fun getDefaultLayout(): Int = R.layout.layout_success_header

    /**
     * Wraps an already inflated header view.
     */
    override fun createBinding(view: View): LayoutSuccessHeaderBinding = LayoutSuccessHeaderBinding.bind(view)
}
