package analytics

import android.os.Bundle

/** The screens' analytics sender (AnalyticsLogger). */
object Analytics {
    fun send(eventName: String, exception: Exception? = null, params: Bundle = Bundle()) =
        AnalyticsLogger.logEvent(eventName, exception, params)
}
