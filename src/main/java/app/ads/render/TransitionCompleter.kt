package app.ads.render

import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

/** Invokes the weakly held callback, if it is still alive. */
class TransitionCompleter : ViewModel() {
    /**
     * Must be assigned before first read; otherwise lateinit access throws. Held weakly, so it
     * does not keep the callback alive.
     */
    lateinit var completeTransition: WeakReference<() -> Unit>
    override fun onCleared() {
        completeTransition.get()?.invoke()
    }
}
