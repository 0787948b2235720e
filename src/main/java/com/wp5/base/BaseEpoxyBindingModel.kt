package com.wp5.base

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModel

/**
 * Epoxy model over a view binding: the layout is inflated by Epoxy, bound with [createBinding]
 * and filled by [bindModelToView].
 */
abstract class BaseEpoxyBindingModel<VB : ViewBinding>(
    id: String,
    @LayoutRes layoutRes: Int = 0,
    @LayoutRes viewType: Int = layoutRes,
    @LayoutRes defaultLayout: Int = viewType
) : EpoxyModel<View>() {

    @LayoutRes
    private val layoutRes: Int = defaultLayout

    init {
        id(id)
    }

    abstract fun bindModelToView(binding: VB)

    abstract fun createBinding(view: View): VB

    override fun getDefaultLayout(): Int = layoutRes

    override fun bind(view: View) {
        super.bind(view)
        bindModelToView(createBinding(view))
    }
}
