/*
 * Routes back presses by kind: 0 pops the navigation controller's current destination, and any
 * other kind calls into a d0_2 owner. It is built disabled, so it gets no presses until it is
 * enabled.
 */
package app.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.d0_2

class BackPressCallback(val owner: Any?, val kind: Int) : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        when (kind) {
            0 -> (owner as NavigationController).impl.run {
                if (backQueue.isNotEmpty()) {
                    val destination = currentDestination()!!
                    // Listeners are notified only when the pop reports success.
                    if (popBackStack(destination.nav.destId, true, false)) notifyDestinationChanged()
                }
            }
            else -> (owner as d0_2).run {
                x(true)
                if (h.isEnabled) N() else g.c()
            }
        }
    }
}
