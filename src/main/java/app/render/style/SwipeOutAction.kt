/*
 * A callable with two modes picked by constructor parameter order. Type 1 builds a type 0 copy
 * with the same fields and passes it to bindingDiv.n. Type 0 casts actions.f and calls its c with
 * the view, the resolver, the strings and a resolver built by G8.j from the stored fields.
 */
package app.render.style

class SwipeOutAction private constructor(
    val type: Int,
    val actions: B4.j,
    val bindingDiv: J7.t_2,
    val blurBackdrop: B8.i_2,
    val strings: List<*>,
    val layout: Q7.D_2,
) : () -> Unit {

    /**
     * Actions-first order gives type 0, the direct run.
     */
    constructor(
        actions: B4.j,
        bindingDiv: J7.t_2,
        blurBackdrop: B8.i_2,
        strings: List<*>,
        layout: Q7.D_2,
    ) : this(0, actions, bindingDiv, blurBackdrop, strings, layout)

    /**
     * View-first order gives type 1; the two constructors differ only in this order.
     */
    constructor(
        bindingDiv: J7.t_2,
        actions: B4.j,
        blurBackdrop: B8.i_2,
        strings: List<*>,
        layout: Q7.D_2,
    ) : this(1, actions, bindingDiv, blurBackdrop, strings, layout)

    override fun invoke() {
        val blurBackdrop = blurBackdrop
        val bindingDiv = bindingDiv
        val i = type
        val actions = actions
        val strings = strings
        val layout = layout
        if (i != 0) {
            // Hands a type 0 action over to the div view
            bindingDiv.n(SwipeOutAction(actions, bindingDiv, blurBackdrop, strings, layout))
        } else {
            val targetView = actions.f as M7.r_2
            val resolver = G8.j(actions, bindingDiv, blurBackdrop, layout)
            targetView.c(bindingDiv, blurBackdrop, strings, "state_swipe_out", resolver)
        }
    }
}
