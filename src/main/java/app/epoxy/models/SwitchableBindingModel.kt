/*
 * Shows one of two fixed layouts, a no-results view or a great-fit view, and carries no data
 * beyond its id. layoutType makes the choice: 0 picks the no-results binding and any other value
 * picks the great-fit one.
 */
package app.epoxy.models

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.LayoutSearchNoItemBinding
import com.wp5.databinding.ViewItemGreatFitBinding

class SwitchableBindingModel(
    modelId: String,
    @LayoutRes defaultLayout: Int,
    private val layoutType: Int // Pass layout type to differentiate
) : BaseEpoxyBindingModel<ViewBinding>(modelId, defaultLayout) {

    override fun bindModelToView(binding: ViewBinding) {
        when (layoutType) {
            0 -> {
                binding as LayoutSearchNoItemBinding
            }

            else -> {
                binding as ViewItemGreatFitBinding

            }
        }
    }

    /**
     * layoutType alone chooses the binding class, so it must match defaultLayout; a mismatched
     * pair makes bind fail on the inflated view.
     */
    override fun createBinding(view: View) = when (layoutType) {
        0 -> LayoutSearchNoItemBinding.bind(view)
        else -> ViewItemGreatFitBinding.bind(view)
    }
}
