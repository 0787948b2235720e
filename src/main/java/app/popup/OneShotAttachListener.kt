package app.popup

import android.view.View
import ea.AdResultCallback

// Mode 0 runs the callback on attach, any other mode on detach; the listener then removes itself.
class OneShotAttachListener(
    val mode: Int,
    val callback: AdResultCallback<View, Any?>
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        when (mode) {
            0 -> {
                callback.invoke(view)
                // Adding this to a view that is already attached does not fire this method; the
                // callback waits for the next attach.
                view.removeOnAttachStateChangeListener(this)
            }
            else -> {}
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (mode) {
            // In mode 0, a detach that comes first removes the listener, so the callback never
            // runs.
            0 -> view.removeOnAttachStateChangeListener(this)
            else -> {
                callback.invoke(view)
                view.removeOnAttachStateChangeListener(this)
            }
        }
    }
}
