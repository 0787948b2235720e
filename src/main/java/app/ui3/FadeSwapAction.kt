package app.ui3

import android.view.View

/**
 * WallpaperActionTask kind 0 (that R8 group's other kinds are SDK/WorkManager internals and stay
 * out of the build): runs [callback], then builds and starts the next swap of the two views while
 * the host is active. The swap's end callbacks there, callbacks.IndexedCallback(4), are SDK
 * internals the project lacks; they are left empty.
 */
class FadeSwapAction(
    val callback: () -> Unit, val host: TwoViewAnimator,
    val firstView: View, val secondView: View
) : () -> Unit {
    override fun invoke() {
        callback()
        val swapAnimation = host.buildSwapAnimation(firstView, secondView, {}, {})
        if (!(host as SwapAnimationHost).isActive) swapAnimation.cancel() else swapAnimation.start()
    }
}
