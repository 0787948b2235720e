/*
 * Inflates the content through inflate, keeps its binding until onDestroyView, hands it to
 * onBindingCreated once the view exists, and in onStart gives the dialog window a transparent
 * background and the optional custom size.
 */
package com.wp5.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * Dialog over a view binding: [inflate] builds the content, [onBindingCreated] fills it, and the
 * window takes [getCustomWidth] x [getCustomHeight] (null keeps the default).
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    /** Non-null between onCreateView and onDestroyView. */
    var binding: VB? = null

    abstract fun inflate(layoutInflater: LayoutInflater): VB

    abstract fun onBindingCreated(binding: VB)

    open fun getCustomWidth(): Int? = null

    open fun getCustomHeight(): Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindingCreated(binding!!)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after the dialog is created, so the window exists here unless there is no
        // dialog.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val width = getCustomWidth()
            val height = getCustomHeight()
            // One value set still sizes both axes: width 600 with a null height gives
            // setLayout(600, WRAP_CONTENT), while both null leave the window's size as it is.
            if (width != null || height != null) {
                window.setLayout(width ?: ViewGroup.LayoutParams.WRAP_CONTENT, height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onDestroyView() {
        // Dropped before super so the binding does not outlive the view.
        binding = null
        super.onDestroyView()
    }
}
