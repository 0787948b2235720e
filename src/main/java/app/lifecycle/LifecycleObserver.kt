/*
 * Lets one object be registered both as activity callbacks and as a lifecycle observer, and fans
 * each incoming event out to named hooks. The bridging defaults each call two or three hooks in a
 * fixed order, and a plugin overrides only the hooks it needs. Overriding a bridge itself replaces
 * its body, so its hooks stop running unless the override calls super.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.BaseAdApplication
import app.ads.session.AdSession
import app.placement.Placement

/**
 * Plugin of the SDK's lifecycle fan-out (ActivityMonitor): application, activity, process
 * lifecycle and ad events. Every callback has an empty default. The plugins were written against
 * other names for some callbacks; the fan-out's callbacks pass on to those names below.
 */
interface LifecycleObserver : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    /**
     * The order is onAppAttached, then k, then startTracking. A hook that depends on another
     * hook's setup must come later in this chain.
     */
    fun onApplicationCreated(application: BaseAdApplication) {
        onAppAttached(application)
        k(application)
        startTracking(application)
    }

    /**
     * Calls v first, then onMonitorAttached, then connectMonitor, each with the same arguments.
     * Unlike in onApplicationCreated, application may be null here.
     */
    fun onRegistrationSucceeded(application: BaseAdApplication?, handler: ActivityMonitor) {
        v(application, handler)
        onMonitorAttached(application, handler)
        connectMonitor(application, handler)
    }

    /**
     * Entry point of LifecycleEventObserver. It passes through onLifecycleStateChanged to
     * onAppLifecycleChanged, so a plugin may override either level.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = onLifecycleStateChanged(source, event)

    fun onLifecycleStateChanged(lifecycleOwner: LifecycleOwner, event: Lifecycle.Event) =
        onAppLifecycleChanged(lifecycleOwner, event)

    fun onActivityEvent(activity: Activity, event: Lifecycle.Event) {
        onActivityStateChanged(activity, event)
        onActivityLifecycleEvent(activity, event)
    }

    /**
     * The second call resolves to the hook onErrorEvent(String, Exception?, Bundle) below, because
     * Kotlin picks the most specific overload. So M, logWarning and onThrowableEvent are not
     * reached from here.
     */
    fun onExceptionEvent(name: String, throwable: java.lang.Exception?, bundle: Bundle) {
        logError(name, throwable, bundle)
        onErrorEvent(name, throwable, bundle)
    }

    /**
     * Calls M, then logWarning, then onThrowableEvent. A call lands here only when its static
     * types miss the other overload, for example a null message or a Throwable that is not an
     * Exception.
     */
    fun onErrorEvent(message: String?, throwable: Throwable?, extras: Bundle?) {
        M(message, throwable, extras)
        logWarning(message, throwable, extras)
        onThrowableEvent(message, throwable, extras)
    }

    /**
     * These do nothing by default and call none of the hooks, so activity events reach
     * onActivityEvent only if the caller invokes it itself.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Each ad event has two overloads, with and without a nullable placement. Neither calls the
     * other, so a plugin that needs both must override both.
     */
    fun onAdShowed(session: AdSession) {}
    fun onAdShowed(placement: Placement?, session: AdSession) {}
    fun onAdDismissed(session: AdSession) {}
    fun onAdDismissed(placement: Placement?, session: AdSession) {}
    fun onAdRewarded(session: AdSession) {}
    fun onAdRewarded(placement: Placement?, session: AdSession) {}
    fun onAdShowFailed(session: AdSession) {}
    fun onAdShowFailed(placement: Placement?, session: AdSession) {}
    fun onAdClicked(session: AdSession) {}
    fun onAdClicked(placement: Placement?, session: AdSession) {}
    fun onAdRevenueEvent(session: AdSession) {}
    fun onAdRevenueEvent(placement: Placement?, session: AdSession) {}

    // Names the plugins override.
    fun startTracking(application: BaseAdApplication) {}
    fun onAppAttached(application: BaseAdApplication) {}
    fun onMonitorAttached(application: BaseAdApplication?, handler: ActivityMonitor) {}
    fun connectMonitor(application: BaseAdApplication?, handler: ActivityMonitor) {}
    fun onAppLifecycleChanged(source: LifecycleOwner, event: Lifecycle.Event) {}
    fun onActivityStateChanged(activity: Activity, event: Lifecycle.Event) {}
    fun onActivityLifecycleEvent(activity: Activity, event: Lifecycle.Event) {}
    fun logError(type: String, exception: Exception?, extras: Bundle) {}
    fun onErrorEvent(message: String, e: java.lang.Exception?, bundle: Bundle) {}
    fun logWarning(type: String?, throwable: Throwable?, extras: Bundle?) {}
    fun onThrowableEvent(message: String?, e: Throwable?, bundle: Bundle?) {}
    /**
     * Nothing in this interface calls these remaining hooks, except k, v and M, which the bridges
     * call.
     */
    fun onLoaded(session: AdSession) {}
    fun onReady(session: AdSession) {}
    fun onRevenue(session: AdSession) {}
    fun onReleased(session: AdSession) {}
    fun onStarted(placement: Placement?, session: AdSession) {}
    fun onCompleted(placement: Placement?, session: AdSession) {}
    fun onError(placement: Placement?, session: AdSession) {}
    fun onRefreshed(placement: Placement?, session: AdSession) {}
    fun onClosed(placement: Placement?, session: AdSession) {}
    fun pauseSession(session: AdSession) {}
    fun openSession(placement: Placement?, session: AdSession) {}
    fun closeSession(session: AdSession) {}
    fun onPlacementRequested(placement: Placement?, adSession: AdSession) {}
    fun onPlacementLoaded(placement: Placement?, adSession: AdSession) {}
    fun onPlacementShown(placement: Placement?, adSession: AdSession) {}
    fun onPlacementFailed(placement: Placement?, adSession: AdSession) {}
    fun onPlacementClosed(placement: Placement?, adSession: AdSession) {}
    fun onPlacementClicked(placement: Placement?, adSession: AdSession) {}
    fun onSessionFailed(adSession: AdSession) {}
    fun onSessionShown(adSession: AdSession) {}
    fun onSessionLoaded(adSession: AdSession) {}
    fun onSessionClosed(adSession: AdSession) {}
    fun onSessionClicked(adSession: AdSession) {}
    fun onSessionStarted(adSession: AdSession) {}
    fun m(placement: Placement?, session: AdSession) {}
    fun n(session: AdSession) {}
    fun l(placement: Placement?, session: AdSession) {}
    fun j(placement: Placement?, session: AdSession) {}
    fun K(placement: Placement?, session: AdSession) {}
    fun J(placement: Placement?, session: AdSession) {}
    fun L(session: AdSession) {}
    fun h(session: AdSession) {}
    fun f(placement: Placement?, session: AdSession) {}
    /**
     * Called second by onApplicationCreated.
     */
    fun k(application: BaseAdApplication) {}
    fun t(session: AdSession) {}
    fun u(session: AdSession) {}
    fun q(session: AdSession) {}
    /**
     * Called first by onRegistrationSucceeded.
     */
    fun v(application: BaseAdApplication?, handler: ActivityMonitor) {}
    /**
     * Called first by onErrorEvent(String?, Throwable?, Bundle?). Its parameters receive the
     * message, the throwable and the extras, in that order.
     */
    fun M(activity: String?, event: Throwable?, savedInstanceState: Bundle?) {}
}
