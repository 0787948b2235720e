/*
 * Acts as the single receiver for application, activity and ad callbacks, and passes each one to
 * every observer in ActivityMonitor.observers in list order. Create, start, resume, pause, stop
 * and destroy first go through onActivityEvent, so observers get the generic Lifecycle.Event
 * before the specific callback. Start and resume store the activity as the monitor's foreground
 * reference, destroy clears any reference to the destroyed activity, and application creation sets
 * the monitor's flag. Pre, post and save-state callbacks are forwarded unchanged.
 */
package app.lifecycle

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.BaseAdApplication
import app.ads.session.AdSession
import app.lifecycle.ActivityMonitor.observers
import app.placement.Placement

/**
 * Forwards every application, activity and ad event to the observers registered in
 * [ActivityMonitor], logging along the way and keeping the monitor's activity
 * references up to date.
 */
class ObserverFanOut : LifecycleObserver {
    /** Publishes the application's creation to the observers. */
    fun attach(application: BaseAdApplication) = onApplicationCreated(application)

    /**
     * The flag is set before forwarding, so every observer registered afterwards gets this event
     * replayed by registerObserver. The flag is not checked here, so a second call forwards
     * creation again.
     */
    override fun onApplicationCreated(application: BaseAdApplication) {
        ActivityMonitor.log.i("Application created: ${application.packageName}")
        ActivityMonitor.applicationCreated = true
        ActivityMonitor.log
            .v("Publishing application created event to ${observers.size} observers")
        observers.forEach { it.onApplicationCreated(application) }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        ActivityMonitor.log.i("Activity created: ${activity.javaClass.simpleName}")
        // Sending ON_CREATE first means an observer that handles both hooks sees the generic event
        // before onActivityCreated.
        onActivityEvent(activity, Lifecycle.Event.ON_CREATE)
        ActivityMonitor.log.v("Publishing activity created event to ${observers.size} observers")
        observers.forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        ActivityMonitor.log.i("Activity started: ${activity.javaClass.simpleName}")
        // A started activity becomes foreground before it resumes. If A is resumed and B starts,
        // foregroundActivity returns B from here on unless B is finishing or destroyed.
        ActivityMonitor._activity = activity
        ActivityMonitor.log.v("Current activity updated to: ${activity.javaClass.simpleName}")
        onActivityEvent(activity, Lifecycle.Event.ON_START)
        observers.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityMonitor.log.i("Activity resumed: ${activity.javaClass.simpleName}")
        // Repeats the assignment from onActivityStarted, so the reference holds the resumed
        // activity even if its start was not seen.
        ActivityMonitor._activity = activity
        ActivityMonitor.log.v("Current activity updated to: ${activity.javaClass.simpleName} (resumed)")
        onActivityEvent(activity, Lifecycle.Event.ON_RESUME)
        observers.forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityMonitor.log.i("Activity paused: ${activity.javaClass.simpleName}")
        // Pausing leaves the foreground reference untouched. The paused activity stays foreground
        // until another one starts or resumes, or until it is destroyed.
        onActivityEvent(activity, Lifecycle.Event.ON_PAUSE)
        observers.forEach { it.onActivityPaused(activity) }
    }

    /**
     * Serves both as an override that observers receive and as the helper the six main callbacks
     * call. A direct external call forwards only the generic event, with no matching specific
     * callback.
     */
    override fun onActivityEvent(
        activity: Activity,
        event: Lifecycle.Event,
    ) {
        ActivityMonitor.log.v("Activity event: ${event.name} for ${activity.javaClass.simpleName}")
        observers.forEach { it.onActivityEvent(activity, event) }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        // Save-state callbacks are forwarded without logging, passing the same outState bundle to
        // each observer in turn.
        observers.forEach { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityMonitor.log.i("Activity stopped: ${activity.javaClass.simpleName}")
        onActivityEvent(activity, Lifecycle.Event.ON_STOP)
        observers.forEach { it.onActivityStopped(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityMonitor.log.i("Activity destroyed: ${activity.javaClass.simpleName}")

        // Only a reference pointing at this exact activity is cleared. With main A and foreground
        // B, destroying B nulls only the foreground reference, so lastActivity then falls back to
        // A.
        if (ActivityMonitor._activity == activity) {
            ActivityMonitor.log.v("Clearing current activity reference")
            ActivityMonitor._activity = null
        }

        if (ActivityMonitor._mainActivity == activity) {
            ActivityMonitor.log.v("Clearing main activity reference")
            ActivityMonitor._mainActivity = null
        }

        // References are cleared before observers run, so an observer querying ActivityMonitor
        // from these callbacks no longer gets the destroyed activity.
        onActivityEvent(activity, Lifecycle.Event.ON_DESTROY)
        observers.forEach { it.onActivityDestroyed(activity) }
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        ActivityMonitor.log.v("Activity pre-created: ${activity.javaClass.simpleName}")
        // Pre and post hooks skip onActivityEvent, so each stage produces one generic event,
        // coming from the main callback only.
        observers.forEach { it.onActivityPreCreated(activity, savedInstanceState) }
    }

    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        ActivityMonitor.log.v("Activity post-created: ${activity.javaClass.simpleName}")
        observers.forEach { it.onActivityPostCreated(activity, savedInstanceState) }
    }

    override fun onActivityPreStarted(activity: Activity) {
        // No logging or state change happens here or in the other pre and post hooks below.
        observers.forEach { it.onActivityPreStarted(activity) }
    }

    override fun onActivityPostStarted(activity: Activity) {
        observers.forEach { it.onActivityPostStarted(activity) }
    }

    override fun onActivityPreResumed(activity: Activity) {
        observers.forEach { it.onActivityPreResumed(activity) }
    }

    override fun onActivityPostResumed(activity: Activity) {
        observers.forEach { it.onActivityPostResumed(activity) }
    }

    override fun onActivityPrePaused(activity: Activity) {
        observers.forEach { it.onActivityPrePaused(activity) }
    }

    override fun onActivityPostPaused(activity: Activity) {
        observers.forEach { it.onActivityPostPaused(activity) }
    }

    override fun onActivityPreSaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        observers.forEach { it.onActivityPreSaveInstanceState(activity, outState) }
    }

    override fun onActivityPostSaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        observers.forEach { it.onActivityPostSaveInstanceState(activity, outState) }
    }

    override fun onActivityPreStopped(activity: Activity) {
        observers.forEach { it.onActivityPreStopped(activity) }
    }

    override fun onActivityPostStopped(activity: Activity) {
        observers.forEach { it.onActivityPostStopped(activity) }
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        observers.forEach { it.onActivityPreDestroyed(activity) }
    }

    override fun onActivityPostDestroyed(activity: Activity) {
        observers.forEach { it.onActivityPostDestroyed(activity) }
    }

    /**
     * Forwards owner-level changes separately from onActivityEvent. The owner need not be an
     * activity, and no monitor reference changes.
     */
    override fun onLifecycleStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) {
        ActivityMonitor.log.v("Lifecycle state changed: ${event.name} from ${lifecycleOwner.javaClass.simpleName}")
        observers.forEach {
            it.onLifecycleStateChanged(
                lifecycleOwner,
                event
            )
        }
    }

    /**
     * Each ad event has two overloads, and each is forwarded to the same overload on the
     * observers, never to the other. An observer overriding only one form misses events sent
     * through the other.
     */
    override fun onAdShowed(session: AdSession) {
        ActivityMonitor.log.i("Ad showed: $session")
        observers.forEach { it.onAdShowed(session) }
    }

    override fun onAdShowed(placement: Placement?, session: AdSession) {
        ActivityMonitor.log.i("Ad showed: $placement - $session")
        observers.forEach { it.onAdShowed(placement, session) }
    }

    override fun onAdDismissed(session: AdSession) {
        ActivityMonitor.log.i("Ad dismissed: $session")
        observers.forEach { it.onAdDismissed(session) }
    }

    override fun onAdDismissed(placement: Placement?, session: AdSession) {
        ActivityMonitor.log.i("Ad dismissed: $placement - $session")
        observers.forEach { it.onAdDismissed(placement, session) }
    }

    override fun onAdRewarded(session: AdSession) {
        ActivityMonitor.log.i("Ad rewarded: $session")
        observers.forEach { it.onAdRewarded(session) }
    }

    override fun onAdRewarded(placement: Placement?, session: AdSession) {
        ActivityMonitor.log.i("Ad rewarded: $placement - $session")
        observers.forEach { it.onAdRewarded(placement, session) }
    }

    override fun onAdShowFailed(session: AdSession) {
        // session.error is only read for the log; the session goes to observers unchanged.
        ActivityMonitor.log.i("Ad show failed: $session - ${session.error}")
        observers.forEach { it.onAdShowFailed(session) }
    }

    override fun onAdShowFailed(placement: Placement?, session: AdSession) {
        ActivityMonitor.log.i("Ad show failed: $placement - $session - ${session.error}")
        observers.forEach { it.onAdShowFailed(placement, session) }
    }

    override fun onAdClicked(session: AdSession) {
        ActivityMonitor.log.i("Ad clicked: $session")
        observers.forEach { it.onAdClicked(session) }
    }

    override fun onAdClicked(placement: Placement?, session: AdSession) {
        ActivityMonitor.log.i("Ad clicked: $placement - $session")
        observers.forEach { it.onAdClicked(placement, session) }
    }

    override fun onAdRevenueEvent(session: AdSession) {
        ActivityMonitor.log.i("Ad revenue event: $session")
        observers.forEach { it.onAdRevenueEvent(session) }
    }

    override fun onAdRevenueEvent(placement: Placement?, session: AdSession) {
        ActivityMonitor.log.i("Ad revenue event: $placement - $session")
        observers.forEach { it.onAdRevenueEvent(placement, session) }
    }

    /**
     * Re-sends to every observer. registerObserver does not go through here but calls the new
     * observer's onRegistrationSucceeded directly, so other observers are not told of each new
     * registration.
     */
    override fun onRegistrationSucceeded(
        application: BaseAdApplication?,
        handler: ActivityMonitor,
    ) {
        ActivityMonitor.log
            .v("Publishing registration succeeded event to ${observers.size} observers")
        observers.forEach { it.onRegistrationSucceeded(application, handler) }
    }

    override fun onExceptionEvent(
        name: String,
        throwable: java.lang.Exception?,
        bundle: Bundle,
    ) {
        // Forwarded without logging; the throwable may be null but the bundle may not.
        observers.forEach { it.onExceptionEvent(name, throwable, bundle) }
    }

    override fun onErrorEvent(
        message: String?,
        throwable: Throwable?,
        extras: Bundle?,
    ) {
        // Unlike onExceptionEvent, all three arguments may be null and any Throwable is accepted.
        observers.forEach { it.onErrorEvent(message, throwable, extras) }
    }
}
