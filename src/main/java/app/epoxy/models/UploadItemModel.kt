/*
 * Shows the upload tile in the home categories list and runs the callback when the tile's root is
 * tapped; it holds no other data.
 */
package app.epoxy.models

import android.view.View
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.ViewItemHomeCategoriesUploadBinding
import ea.VoidCallback

data class UploadItemModel(
    val uploadId: String = "UploadItem",
    val onClick: VoidCallback,
) : BaseEpoxyBindingModel<ViewItemHomeCategoriesUploadBinding>(
    id = uploadId,
    R.layout.view_item_home_categories_upload
) {

    override fun createBinding(view: View): ViewItemHomeCategoriesUploadBinding {
        return ViewItemHomeCategoriesUploadBinding.bind(view)
    }

    override fun bindModelToView(binding: ViewItemHomeCategoriesUploadBinding) {
        binding.apply {
            root.setOnClickListener {
                onClick()
            }
        }
    }

    /**
     * Matches the layout that is passed to the base constructor.
     */
    public override fun getDefaultLayout(): Int = R.layout.view_item_home_categories_upload

    override fun toString(): String = "ItemUpload(id=$uploadId, onClick=$onClick)"
}
