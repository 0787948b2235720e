package views

import android.view.View

/** Runs action when the ad view is tapped. */
fun View.onAdClick(action: () -> Unit) {
    setOnClickListener { action() }
}

/** Runs action once, when the ad view is first attached to a window (its impression). */
fun View.onImpression(action: () -> Unit) {
    if (isAttachedToWindow) {
        action()
        return
    }
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            action()
        }

        override fun onViewDetachedFromWindow(v: View) {}
    })
}
