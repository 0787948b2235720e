/*
 * A ConstraintLayout that pads its left, top and right edges by the system bar insets whenever
 * insets are dispatched to it.
 */
package com.wp5.views.layout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * A ConstraintLayout that auto apply system window insets.
 */
class AutoInsetsConstraintLayout(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom keeps whatever padding it already had, and the insets are returned
            // unconsumed so they continue on to child views.
            setPadding(bars.left, bars.top, bars.right, paddingBottom)
            insets
        }
    }
}
