/*
 * Keeps process-wide lifecycle state: the registered observers, the activity last started or
 * resumed, the main activity, and whether application creation has already been published.
 * ObserverFanOut writes the activity references and the flag as events arrive, and relays each
 * event to the observers list. The getters hide an activity that is finishing or destroyed by
 * returning null.
 */
package app.lifecycle

import android.app.Activity
import app.ads.config.HakiContextProvider
import app.installreferrer.LogTagDelegate
import app.integration.WeakActivityRef
import timber.log.Timber
import java.util.Collections

object ActivityMonitor {
    /**
     * Set by ObserverFanOut.onApplicationCreated and never reset here; registerObserver reads it
     * to replay creation to observers that register late.
     */
    var applicationCreated = false
    val log by LogTagDelegate("HakiLifecycleOwner")
    var _activity: Activity? by WeakActivityRef()
    var _mainActivity: Activity? by WeakActivityRef()
    val observers = Collections.synchronizedList(mutableListOf<LifecycleObserver>())

    // Single callback target that relays every event to [observers].
    val fanOut = ObserverFanOut()

    /**
     * Prefers the main activity, unlike lastActivity: with main A alive and B in front, this gives
     * A while lastActivity gives B.
     */
    val currentActivity: Activity? @JvmName("currentActivityValue") get() = mainActivity ?: foregroundActivity
    val foregroundActivity: Activity?
        @JvmName("foregroundActivityValue") get() = _activity?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) null
            else activity.also { log.v("Current activity: ${it.javaClass.simpleName}") }
        }

    val mainActivity: Activity?
        get() = _mainActivity?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) null else activity
        }

    fun registerObserver(observer: LifecycleObserver) {
        log.i("Registering new observer: ${observer.javaClass.simpleName}")
        Timber.d("Plugin new module: $observer")

        observers.add(observer)
        log.v("Observer count: ${observers.size}")

        val context = HakiContextProvider
        // Called on the new observer alone, not through the fan-out, and only after the observer
        // is already in the list.
        observer.onRegistrationSucceeded(context.hakiApplication, this)

        if (applicationCreated) {
            log.v("Notifying new observer about existing application")
            observer.onApplicationCreated(context.hakiApplication)
        }
    }

    // Names the callers use.
    val instance: ActivityMonitor get() = this

    fun currentActivity(): Activity? = currentActivity

    fun getForegroundActivity(): Activity? = foregroundActivity

    /** The foreground activity, or the main one when none is in front. */
    fun lastActivity(): Activity? = foregroundActivity ?: mainActivity

    fun register(observer: LifecycleObserver) = registerObserver(observer)

    /** Records the app's main activity (and current one) as it is created. */
    fun registerActivity(activity: Activity) {
        _mainActivity = activity
        _activity = activity
    }
}
