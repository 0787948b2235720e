package app.util

import android.os.Handler
import android.os.Looper

/**
 * Holds one pending task (run once by execute) and one callback (run by every trigger), each after
 * a delay on the main thread.
 */
class PlacementListener {
    var task: (() -> Unit)? = null
    var callback: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    /** Runs the pending task once and clears it. */
    fun execute(delayMillis: Long) {
        val pending = task ?: return
        task = null
        handler.postDelayed({ pending() }, delayMillis)
    }

    fun trigger(delayMillis: Long) {
        val current = callback ?: return
        handler.postDelayed({ current() }, delayMillis)
    }
}
