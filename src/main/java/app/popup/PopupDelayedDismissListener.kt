package app.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animator listener for delayed auto-dismiss popups.
 *
 * Once the show animation ends, a PopupDismissRunnable is registered with the
 * container and posted with the given delay.
 *
 * @property rootContainer Container holding the banner/loading views
 * @property delayMillis Time to wait before auto-dismissing
 */
class PopupDelayedDismissListener(
    private val rootContainer: OverlayLayout,
    private val delayMillis: Long
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // A fresh runnable is made each time the show animation ends.
        val dismissRunnable = PopupDismissRunnable(rootContainer, 5)
        // Registered before posting so the container holds every pending dismiss it may later need
        // to remove.
        rootContainer.pendingDismissals.add(dismissRunnable)
        rootContainer.postDelayed(dismissRunnable, delayMillis)
    }
}
