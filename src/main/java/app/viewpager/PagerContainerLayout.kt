/*
 * A focusable frame layout that hosts one pager page and measures only its first child specially.
 * On API 26 and above it also passes itself to ViewHelpers.setupPagerView.
 */
package app.viewpager

import android.os.Build
import android.view.View
import app.ui.DivFrameLayout
import app.ui.ViewContext
import app.ui.ViewHelpers

class PagerContainerLayout(
    context: ViewContext,
    val sizeSupplier: () -> Number
) : DivFrameLayout(context, null, 0) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An empty container is measured the default way.
        if (childCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val child = getChildAt(0)
        val params = child.layoutParams
        // Children that do not fill the parent are measured unconstrained on one axis, picked by sizeSupplier.
        val mSpec = sizeSupplier().toInt() == 0
        val width = params.width
        val widthSpec = if (!mSpec && width != -1 && width != -3) {
            View.MeasureSpec.makeMeasureSpec(0, 0)
        } else {
            widthMeasureSpec
        }
        val height = params.height
        val heightSpec = if (mSpec && height != -1 && height != -3) {
            View.MeasureSpec.makeMeasureSpec(0, 0)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthSpec, heightSpec)
    }
    init {
        isFocusable = true
        isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= 26) {
            ViewHelpers.setupPagerView(this)
        }
    }
}
