package app.ads

import analytics.AnalyticsLogger
import android.os.Bundle

// The screens' analytics calls under the names they use them by (the SDK's AnalyticsLogger).

/** Logs [eventName] with [params], then runs [callback]. */
fun trackWithCallback(eventName: String, params: Bundle?, callback: (Any?) -> Unit) {
    AnalyticsLogger.logEvent(eventName, null, params ?: Bundle())
    callback(null)
}

/** Logs a screen or click event with no params. */
fun fireAnalyticsLog(eventName: String) = AnalyticsLogger.logEvent(eventName)
