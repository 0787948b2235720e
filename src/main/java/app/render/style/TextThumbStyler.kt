/*
 * Turns optional text style data into thumb text drawables and can attach a layout hook. Both
 * apply methods take the same path. Null spans, or a null result from i5.u0_2.F, clear the thumb
 * drawable. Otherwise the text is wrapped in a y8.b_2 drawable built with the view's display
 * metrics.
 */
package app.render.style

import M8.K6_2

class TextThumbStyler(
    val divContext: p2.t_2,
    val typefaceProvider: x7.b_2,
    val keyboardManager: v7.e_2,
    val bindingContext: Ka.p_2,
    val displayWidth: Float,
    val isPixelUnit: Boolean,
) {
    var textWatcher: S7.c_2? = null

    fun applyThumbSecondText(
        view: x8.h_2,
        resolver: B8.i_2,
        spans: K6_2?,
    ) {
        var drawable: y8.b_2? = null
        val text = if (spans == null) {
            null
        } else {
            val dm = view.resources.displayMetrics
            i5.u0_2.F(spans, dm, typefaceProvider, resolver)
        }
        if (text != null) {
            drawable = y8.b_2(text)
        }
        view.setThumbSecondTextDrawable(drawable)
    }

    fun applyThumbText(
        view: x8.h_2,
        resolver: B8.i_2,
        spans: K6_2?,
    ) {
        var drawable: y8.b_2? = null
        val text = if (spans == null) {
            null
        } else {
            val dm = view.resources.displayMetrics
            i5.u0_2.F(spans, dm, typefaceProvider, resolver)
        }
        if (text != null) {
            drawable = y8.b_2(text)
        }
        view.setThumbTextDrawable(drawable)
    }

    fun attachLayoutListener(view: Q7.B_2) {
        // The hook is attached only when isPixelUnit is true and a textWatcher has been set.
        if (!isPixelUnit || textWatcher == null) return
        U.u_2.a(view, O4.e_2(view, view, this, 9))
    }
}
