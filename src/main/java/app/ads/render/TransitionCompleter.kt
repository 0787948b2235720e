package app.ads.render

import androidx.lifecycle.i0_2
import callbacks.VoidCallback
import java.lang.ref.WeakReference

/** Invokes the weakly held callback, if it is still alive. */
class TransitionCompleter : i0_2() {
    /**
     * Must be assigned before first read; otherwise lateinit access throws. Held weakly, so it
     * does not keep the callback alive.
     */
    lateinit var completeTransition: WeakReference<VoidCallback>
    override fun d() {
        completeTransition.get()?.invoke()
    }
}
