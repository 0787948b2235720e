package app.ads

import analytics.AnalyticsLogger
import android.os.Bundle
import app.ads.config.HakiEnvironment

/**
 * Small helpers of the SDK's start: debug flag and a bare event.
 */
object HakiUtils {
    fun isDebug(): Boolean = HakiEnvironment.isDebug

    fun trackEvent(name: String) = AnalyticsLogger.logEvent(name, null, Bundle())
}
