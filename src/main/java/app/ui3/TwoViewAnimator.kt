/*
 * Builds the first stage of a two-view swap. After a 500 ms delay, firstView rises by 40% of the
 * screen height while fading out, both over 1000 ms. An elevation listener on the set then hands
 * control to SequentialAnimationAction, which fades the second view. The caller must start the
 * returned set.
 */
package app.ui3

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.ads.config.HakiContextProvider

interface TwoViewAnimator {
    fun buildSwapAnimation(
        firstView: View, secondView: View,
        firstViewOnEnd: () -> Unit, secondViewOnEnd: () -> Unit
    ): AnimatorSet {
        val onUpdate =
            SequentialAnimationAction(firstViewOnEnd, this, secondView, firstView, secondViewOnEnd)

        val swapAnimation = AnimatorSet()
        swapAnimation.startDelay = 500
        swapAnimation.addListener(VisibilityAnimatorListener(firstView, secondView, 1))

        // The distance comes from the application context's screen height, not from the view; on a
        // 2000 px tall screen the view ends at translationY -800.
        val translationAnimation = ObjectAnimator.ofFloat(
            firstView, "translationY", 0f,
            -(HakiContextProvider.applicationContext!!
                .resources.displayMetrics.heightPixels * 0.4f)
        )
        translationAnimation.duration = 1000
        translationAnimation.addListener(ViewAnimationListener(firstView, 1))

        val alphaAnimation = ObjectAnimator.ofFloat(firstView, "alpha", 1.0f, 0.0f)
        alphaAnimation.duration = 1000
        alphaAnimation.addListener(ViewAnimationListener(firstView, 0))

        // Both animators share the set's start delay and the same 1000 ms duration, so the move
        // and the fade finish together.
        swapAnimation.playTogether(translationAnimation, alphaAnimation)
        swapAnimation.addListener(
            ElevationSwapListener(
                secondView, firstView,
                onUpdate, 1
            )
        )

        return swapAnimation
    }
}
