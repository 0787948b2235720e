/*
 * Runs one deferred bind step after the watched view's next layout, handing the stored target
 * view, resolver and data to B4.m_2.r.
 */
package app.render.style

import android.view.View

class DivLayoutChangeListener(
    val binderController: B4.j,
    val targetView: J7.t_2,
    val boundsView: B8.i_2,
    val resolver: View,
    val data: M8.M_2,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Unregistering first limits the step to one run per registration, even when layouts keep
        // changing.
        view.removeOnLayoutChangeListener(this)
        val b = binderController.j as B4.m_2
        B4.m_2.r(b, targetView, boundsView, resolver, data)
    }
}
