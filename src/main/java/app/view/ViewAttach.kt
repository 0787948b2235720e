package app.view

import android.view.View

/** Runs action each time the view is attached to a window. */
fun whenAttached(action: () -> Unit, view: View) {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = action()
        override fun onViewDetachedFromWindow(v: View) {}
    })
}

/** Runs action each time the view is detached from its window. */
fun whenDetached(action: () -> Unit, view: View) {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) = action()
    })
}

object ViewLifecycle {
    /** Calls callback with the view once it is detached from its window. */
    fun observe(callback: (Any?) -> Any?, view: View) {
        ViewHooks.runOnDetach({ callback(view) }, view)
    }
}
