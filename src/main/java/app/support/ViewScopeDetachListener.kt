package app.support

import android.view.View

import kotlinx.coroutines.CompletableJob

import timber.log.Timber

/**
 * Hủy [scope] gắn với [view] khi View bị tách khỏi Window rồi tự gỡ listener.
 */
class ViewScopeDetachListener(private val scope: CompletableJob, private val view: View) : View.OnAttachStateChangeListener {
    /**
     * Attach events are ignored; only detach cancels the scope.
     */
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) {
        // The scope is cancelled on the first detach, and the listener then removes itself from
        // the view.
        scope.cancel(null); Timber.v("viewScope $view killed"); v.removeOnAttachStateChangeListener(this)
    }
}
