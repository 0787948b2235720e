/*
 * Registers a listener on a DivView under its listeners lock at construction, and keeps the bound
 * value, the attached flag and a shared weak tracker reference.
 */
package div.rebind

import divview.DivView
import java.lang.ref.WeakReference

class ReuseTracker(div2View: DivView) {
    val listener = ReuseTrackerListener(this)

    var boundValue: Any? = null
    var attached: Boolean = false

    init {
        synchronized(div2View.listenersLock) {
            div2View.listeners.add(listener)
        }
    }

    companion object {
        var trackerRef: WeakReference<ReuseTracker>? = null
    }
}
