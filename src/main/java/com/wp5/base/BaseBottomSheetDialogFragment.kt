/*
 * Keeps the content's binding in a property for the view's lifetime and, once the view exists,
 * calls bind, then observe, then bindWindow on the dialog's window.
 */
package com.wp5.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet over a view binding: [provideViewBinding] builds the content, [bind] wires it and
 * [observe] starts watching state for it.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /** Non-null between onCreateView and onDestroyView. */
    var binding: VB? = null

    /**
     * The third argument is the saved instance state, null on first creation.
     */
    abstract fun provideViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?, savedBinding: Bundle?): VB

    open fun bind(binding: VB) {}

    open fun observe(binding: VB) {}

    open fun Window.bindWindow() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        provideViewBinding(inflater, container, savedInstanceState).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set by onCreateView just before, so the assertion holds here.
        val binding = binding!!
        bind(binding)
        observe(binding)
        // Skipped when there is no dialog or no window.
        dialog?.window?.bindWindow()
    }

    override fun onDestroyView() {
        // Cleared before super so no views are held once the view is gone.
        binding = null
        super.onDestroyView()
    }
}
