package extensions

import android.os.SystemClock
import android.view.View

/** Clicks closer together than this are dropped. */
private const val CLICK_INTERVAL_MS = 600L

/**
 * Sets a click listener that ignores a click coming within [interval] ms of the last one handled;
 * withAnimation gives the view a short press-scale.
 */
fun View.setSafeClickListener(withAnimation: Boolean = false, interval: Long = CLICK_INTERVAL_MS, click: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < interval) return@setOnClickListener
        lastClick = now
        if (withAnimation) {
            view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(60).withEndAction {
                view.animate().scaleX(1f).scaleY(1f).setDuration(60).start()
            }.start()
        }
        click(view)
    }
}

/** [setSafeClickListener] with the given interval (0 = the default one). */
fun View.clickWithThrottleSafe(interval: Long, click: (View) -> Unit) =
    setSafeClickListener(interval = if (interval > 0) interval else CLICK_INTERVAL_MS, click = click)
