package app.support

import android.view.View

import kotlinx.coroutines.Job

import timber.log.Timber

/**
 * Hủy [scope] khi View bị tách khỏi Window rồi tự gỡ listener.
 */
class DetachCancelListener(private val scope: Job) : View.OnAttachStateChangeListener {
    /**
     * Attach events are ignored; only detach matters here.
     */
    override fun onViewAttachedToWindow(v: View) { }
    override fun onViewDetachedFromWindow(v: View) {
        // The job is cancelled once, and the listener then removes itself so later detaches do
        // nothing.
        scope.cancel(null); Timber.v("backgroundScope của $this@backgroundScope đã bị hủy"); v.removeOnAttachStateChangeListener(this)
    }
}
