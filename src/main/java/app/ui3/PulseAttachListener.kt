package app.ui3

import android.animation.Animator
import android.view.View

/** Stops a double-wallpaper row's pulse when its view leaves the window, and restarts it for the current row. */
class PulseAttachListener(private val holder: DoubleWallpaperViewHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        if (holder.isCurrentItem) (holder.pulseAnimator as Animator).start()
    }

    override fun onViewDetachedFromWindow(v: View) {
        (holder.pulseAnimator as Animator).cancel()
    }
}
