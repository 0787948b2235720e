/*
 * Implements four callback interfaces in one class, with kind choosing the branch in apply and b.
 * Each method casts its argument to a fixed type, so an argument of the wrong type throws
 * ClassCastException.
 */
package app.util2

/**
 * Callback whose behaviour is picked by [kind].
 */
class TaggedCallback(val kind: Int) : J4.f_2<Any?, Any?>, x0.d_2<Any?>, m8.i_2<Any?>, m8.e_2<Any?> {
    override fun apply(obj: Any?): Any? = when (kind) {
        0 -> (obj as T0.n_2).a().javaClass.simpleName
        // The nested TaggedCallback(3) falls to the else branch of apply.
        1 -> K4.H_2.q(K4.r_2.u((obj as M0.w_2).trackGroups.b, TaggedCallback(3)))
        else -> (obj as u0.L_2).c
    }

    override fun b(obj: Any?): Boolean = when (kind) {
        // For example, 0L passes the Long check for other kinds, while 0.0 fails the Double check
        // for kinds 25 to 27.
        25, 26, 27 -> (obj as Double) > 0.0
        else -> (obj as Long) >= 0
    }

    override fun isValid(obj: List<*>): Boolean = obj.size >= 1

    override fun accept(obj: Any?) {
        (obj as M0.S_2).b
    }
}
