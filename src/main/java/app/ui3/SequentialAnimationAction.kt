/*
 * Second stage of a swap: runs firstViewOnEnd, then fades secondView from opaque to transparent
 * over 1000 ms after a 500 ms delay. Listeners swap visibility and elevation, and FadeSwapAction
 * runs when the animation ends.
 */
package app.ui3

import android.animation.ObjectAnimator
import android.view.View

class SequentialAnimationAction(
    val firstViewOnEnd: () -> Unit, val host: TwoViewAnimator,
    val secondView: View, val firstView: View,
    val secondViewOnEnd: () -> Unit
) : () -> Unit {
    override fun invoke() {
        firstViewOnEnd()
        val onEnd = FadeSwapAction(secondViewOnEnd, host, firstView, secondView)
        val animator = ObjectAnimator.ofFloat(secondView, "alpha", 1.0f, 0.0f)
        animator.startDelay = 500L
        animator.addListener(VisibilityAnimatorListener(secondView, firstView, 0))
        animator.duration = 1000L
        animator.addListener(ElevationSwapListener(secondView, firstView, onEnd, 0))
        // host must also be a SwapAnimationHost, or the cast throws; an inactive host cancels the
        // animator instead of starting it.
        if (!(host as SwapAnimationHost).isActive) {
            animator.cancel()
        } else {
            animator.start()
        }
    }
}
