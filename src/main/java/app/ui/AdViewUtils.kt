package app.ui

import android.app.Activity
import android.content.Context
import android.view.View
import app.utils.resolveActivity

object AdViewUtils {
    fun findActivity(context: Context): Activity? = context.resolveActivity()

    /** Width for an adaptive banner in dp: the container's width, else the screen's. */
    fun getAdWidth(context: Context, adView: View?): Int {
        val metrics = context.resources.displayMetrics
        val widthPx = adView?.width?.takeIf { it > 0 } ?: metrics.widthPixels
        return (widthPx / metrics.density).toInt()
    }
}
