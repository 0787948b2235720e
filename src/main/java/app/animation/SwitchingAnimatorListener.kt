/*
 * Dispatches Animator callbacks to one of several unrelated targets, chosen by the integer kind
 * given at construction. Each callback switches on kind, casts target to the type that kind
 * expects and runs that kind's cleanup or notification, mostly on end. Kinds with nothing to do
 * for a callback fall back to the adapter's empty implementation. Kind and target must agree: a
 * mismatched target fails with ClassCastException at the first callback that casts it.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import animators.AnimationListenerHost
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import drawable.AnimationCallback
import drawable.ColorCycleDrawable
import offset.ViewOffsetHolder
import swipe.SwipeableView
import transition.TransitionController
import viewcompat.ViewCompatTags

/**
 * kind is fixed for the instance's life; values outside 0..10 behave like the no-op kinds in every
 * callback.
 */
class SwitchingAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    /**
     * Shorthand for kind 1, the branch that resets a plain View's translation and clip bounds when
     * the animation ends.
     */
    constructor(target: View) : this(target, 1)

    override fun onAnimationCancel(animator: Animator) {
        when (kind) {
            0 -> super.onAnimationCancel(animator)
            1 -> super.onAnimationCancel(animator)
            2 -> super.onAnimationCancel(animator)
            3 -> super.onAnimationCancel(animator)
            4 -> super.onAnimationCancel(animator)
            // Cancel does the same as end for kind 5. Animator.cancel also delivers onAnimationEnd
            // afterwards, so on cancel these assignments run twice, which changes nothing because
            // they only set fixed values.
            5 -> (target as ActionBarOverlayLayout).run { x = null; k = false }
            6 -> super.onAnimationCancel(animator)
            7 -> super.onAnimationCancel(animator)
            8 -> super.onAnimationCancel(animator)
            9 -> super.onAnimationCancel(animator)
            10 -> super.onAnimationCancel(animator)
            else -> super.onAnimationCancel(animator)
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        val target = target
        when (kind) {
            0 -> {
                target as SideSheetBehavior<*>
                target.x(5)
                val ref = target.p
                // x(5) always runs first. The layout request is skipped when the reference is null
                // or its referent has already been collected.
                if (ref != null && ref.get() != null) {
                    (target.p.get() as View).requestLayout()
                }
            }
            1 -> {
                val view = target as View
                // Resetting the translation and removing the clip leaves the view at its laid-out
                // position and fully visible once the animation ends.
                view.translationY = 0f
                val vct = ViewCompatTags.weakViewMap
                view.clipBounds = null
            }
            2 -> {
                val swipeOutCallback = (target as SwipeableView).swipeOutCallback
                swipeOutCallback?.invoke()
            }
            3 -> {
                target as TransitionController
                target.end()
                // Detaching after end() keeps a reused animator from calling this listener again
                // on a later run.
                animator.removeListener(this@SwitchingAnimatorListener)
            }
            4 -> {
                var i = 0
                target as AnimationListenerHost
                // The listeners are copied before dispatch so that a callback adding or removing
                // listeners on the host does not disturb this loop. Such changes take effect from
                // the next event.
                val openListeners: List<AnimationCallback> = ArrayList(target.listeners)
                val size = openListeners.size
                while (i < size) {
                    val `object` = openListeners[i]
                    `object`.onAnimationEnd(target)
                    i++
                }
            }
            5 -> (target as ActionBarOverlayLayout).run { x = null; k = false }
            6 -> {
                target as com.google.android.material.textfield.h_2
                target.q()
                target.r.start()
            }
            7 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            8 -> {
                target as BottomSheetBehavior<*>
                target.J(5)
                val ref = target.U_3
                if (ref != null && ref.get() != null) {
                    (target.U_3.get() as View).requestLayout()
                }
            }
            9 -> {
                target as ViewOffsetHolder
                target.view.translationY = 0f
                target.applyOffset(0f)
            }
            else -> super.onAnimationEnd(animator)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (kind) {
            0 -> super.onAnimationRepeat(animator)
            1 -> super.onAnimationRepeat(animator)
            2 -> super.onAnimationRepeat(animator)
            3 -> super.onAnimationRepeat(animator)
            4 -> super.onAnimationRepeat(animator)
            5 -> super.onAnimationRepeat(animator)
            6 -> super.onAnimationRepeat(animator)
            7 -> super.onAnimationRepeat(animator)
            8 -> super.onAnimationRepeat(animator)
            9 -> super.onAnimationRepeat(animator)
            10 -> {
                super.onAnimationRepeat(animator)
                (target as ColorCycleDrawable).run {
                    // The index advances cyclically on every repeat: with three colors, index 2
                    // becomes 0. spec.colors must not be empty, because an integer remainder by
                    // zero throws ArithmeticException.
                    colorIndex = (colorIndex + 1) % spec.colors.size
                    colorsDirty = true
                }
            }
            else -> super.onAnimationRepeat(animator)
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> super.onAnimationStart(animator)
            1 -> super.onAnimationStart(animator)
            2 -> super.onAnimationStart(animator)
            3 -> super.onAnimationStart(animator)
            4 -> {
                val target = target
                var i = 0
                target as AnimationListenerHost
                val openListeners: List<AnimationCallback> = ArrayList(target.listeners)
                val size = openListeners.size
                while (i < size) {
                    val object_ = openListeners[i]
                    object_.onAnimationStart(target)
                    i++
                }
            }
            5 -> super.onAnimationStart(animator)
            6 -> super.onAnimationStart(animator)
            7 -> super.onAnimationStart(animator)
            8 -> super.onAnimationStart(animator)
            9 -> super.onAnimationStart(animator)
            10 -> super.onAnimationStart(animator)
            else -> super.onAnimationStart(animator)
        }
    }
}
