package ads

import analytics.AnalyticsLogger
import android.app.Activity
import app.lifecycle.ActivityMonitor

/** The SDK as the app's base fragments reach it: the tracked activities and analytics. */
object AppSdk {
    val self = Activities
    val analytics = AnalyticsLogger

    object Activities {
        /** The app's main activity while it is alive. */
        fun main(): Activity? = ActivityMonitor.mainActivity

        /** The foreground activity, else the main one. */
        fun anyActivity(): Activity? = ActivityMonitor.lastActivity()
    }
}
