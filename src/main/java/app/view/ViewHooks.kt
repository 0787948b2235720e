package app.view

import android.view.View

object ViewHooks {
    /** Runs action once, when the view is next detached from its window. */
    fun runOnDetach(action: Runnable, view: View) {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                action.run()
            }
        })
    }
}
