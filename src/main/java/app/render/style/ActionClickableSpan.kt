/*
 * Makes a text range clickable with no link styling; a click hands the owner's data, the clicked
 * view and the actions to a handler.
 */
package app.render.style

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ActionClickableSpan(val owner: M7.H0_2, val actions: List<*>) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {}

    override fun onClick(p0: View) {
        val context = owner
        val div2View = context.j_2
        val actionHandler = div2View.div2Component.j()
        actionHandler.e(context.a, p0, actions)
    }
}
