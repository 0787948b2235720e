package analytics

import android.os.Bundle
import app.installreferrer.LogTagDelegate
import app.lifecycle.LifecycleObserver
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Sends the SDK's analytics events to Firebase Analytics and passes each one to the subscribers.
 */
object AnalyticsLogger {
    private val log by LogTagDelegate("HakiAnalytics")

    /** Observers told about every event (HakiSdk adds the lifecycle fan-out). */
    val subscribers = CopyOnWriteArrayList<LifecycleObserver>()

    @JvmStatic
    fun logEvent(name: String, exception: Exception?, params: Bundle) {
        log.v("Event $name: $params")
        AnalyticsProvider.getAnalytics().logEvent(name, params)
        subscribers.forEach { it.onExceptionEvent(name, exception, params) }
    }

    /**
     * Records a breadcrumb of the given kind (4 = screen, 6 = ad) in the crash reports.
     */
    fun record(kind: Int, name: String, value: String?) {
        log.v("Record $kind: $name $value")
        FirebaseCrashlytics.getInstance().log("[$kind] $name ${value ?: ""}")
    }

    fun log(kind: Int, name: String, value: String?) = record(kind, name, value)

    fun getInstance() = this

    fun logEvent(name: String) = logEvent(name, null, Bundle())

    fun onEvent(name: String) = logEvent(name)
}
