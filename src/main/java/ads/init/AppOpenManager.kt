/*
 * Shows an app-open ad when the app returns to the foreground, or defers it until the device can
 * show it. onActivityStarted tracks the latest started activity. onAppLifecycleChanged filters
 * events through exclusions and a one-shot skip flag, then on ON_START loads an ad and passes it
 * to showAppOpenAd. That method shows the ad only while the process is started, the keyguard is
 * unlocked and the device is interactive; otherwise it stores a retry in pendingTask for the next
 * ON_RESUME.
 */
package ads.init

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.BaseAdApplication
import app.ads.HakiSdk
import app.ads.session.Ad
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.ads.session.SdkActions
import app.future.AdLauncher
import app.installreferrer.LogTagDelegate
import app.integration.WeakActivityRef
import app.lifecycle.ActivityMonitor
import app.lifecycle.LifecycleObserver
import app.placement.Placement
import app.util.PlacementListener
import com.android.haki.ads.base.AdType
import exclusion.ActivityExclusions

class AppOpenManager : LifecycleObserver {
    private val logDelegate = LogTagDelegate("HakiAppOpenManager")
    val log by logDelegate

    private val excludedActivities = ActivityExclusions(28)

    private val activityRef = WeakActivityRef(27)
    /**
     * onActivityStarted is its only writer, so it holds the last started activity; it is nullable
     * before any activity has started, which is why the event handler checks it first.
     */
    private var activity: Activity? by activityRef
    private val enabled = true

    /**
     * Holds one deferred show at a time: showAppOpenAd sets it when the device isn't ready,
     * ON_START clears it, and ON_RESUME runs it.
     */
    private val pendingTask = PlacementListener()
    /**
     * Shared by every show: each call passes a fresh AdRequest2 through it before handing the
     * request to AdLauncher.
     */
    private val sessionCallback = SdkActions(2)
    var skipNextOpen = false

    /**
     * Reads and writes the same backing flag as skipNextOpen, so setting either one makes the next
     * ON_START that passes the earlier checks return before an ad is loaded.
     */
    var skipNextAppOpen: Boolean
        get() = skipNextOpen
        set(value) {
            skipNextOpen = value
        }

    override fun onAppLifecycleChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        log.v("[APP_OPEN_LIFECYCLE] onStateChanged: $source, $event")

        // These checks run before any event is handled, so when one of them returns, ON_RESUME
        // also leaves a stored pending task unrun.
        if (activity == null) {
            log.v("[APP_OPEN_VALIDATION] No activity available, skipping")
            return
        }

        if (!enabled) {
            log.v("[APP_OPEN_VALIDATION] AppOpenManager disabled")
            return
        }
        if (excludedActivities.contains(activity!!)) {
            log.v("[APP_OPEN_VALIDATION] AppOpenManager ignored for: $activity")
            return
        }
        // The skip is for the next return: only the ON_START it skips clears it, so the pause
        // and stop of leaving the app don't use it up.
        if(skipNextOpen && event == Lifecycle.Event.ON_START){
            log.i("[APP_OPEN_STATE] App open skipped this time, resetting skip flag")
            skipNextOpen = false
            return
        }

        log.i("[APP_OPEN_TRIGGERED] App open triggered by: $source - $activity - $event")

        val pendingTaskList = pendingTask
        when (event) {
            Lifecycle.Event.ON_START -> {
                val pl =
                    HakiSdk.instance.loadAd("scAppOpen_Return",
                        AdType.APP_OPEN, 60
                    )

                log.i("[APP_OPEN_SHOW] Showing app open ad: ${pl.type()}, unitId=${pl.unitId()}, activity=$activity")
                // Dropping a retry left from an earlier return keeps it from running on the
                // ON_RESUME that follows; showAppOpenAd may set a new one just below.
                pendingTaskList.task = null
                showAppOpenAd(context = activity!!, ad = pl)

            }

            Lifecycle.Event.ON_RESUME -> {
                // Example: the app returns while the keyguard is locked, so ON_START stores a
                // retry; on this ON_RESUME the task is non-null, execute(0L) runs it, and
                // showAppOpenAd checks the device state again.
                if (pendingTaskList.task != null) {
                    log.i("[APP_OPEN_PENDING_TASK] Executing pending task for: $activity")
                    pendingTaskList.execute(0L)
                } else {
                    log.v("[APP_OPEN_PENDING_TASK] No pending tasks")
                }

            }

            else -> log.v("[APP_OPEN_EVENT] Event not handled: $event")
        }
    }

    private fun showAppOpenAd(context: Activity, ad: Ad){
        val ctx = context
        // Foreground is read from the whole process lifecycle rather than from the event being
        // handled.
        val appInForeground =
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        val km = ctx.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager

        val isScreenLocked = km != null && km.isKeyguardLocked

        val powerMgr = ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager

        // Only a known, non-interactive power state counts as the screen being off
        val isScreenOff = powerMgr != null && !powerMgr.isInteractive

        log.v("[APP_OPEN_STATE_CHECK] appInForeground: $appInForeground, isScreenLocked: $isScreenLocked, isScreenOn: ${!isScreenOff}")

        // All three conditions must hold; a locked keyguard alone, even while the app is in the
        // foreground, sends the ad down the deferred path.
        if (appInForeground && !isScreenLocked && !isScreenOff) {
            val request = AdRequest2()
            sessionCallback.invoke(request)
            AdLauncher.show(ad, activity!!, request, SdkActions(1))

        } else {
            log.i("[APP_OPEN_SHOW] App is not in foreground or screen is locked, pending ad display")
            // The retry reads the tracked activity when it runs, not ctx, and re-enters this
            // method, so a device that is still not ready just stores a new task in place of this
            // one.
            ad.preload()
            // Runs on the next ON_RESUME
            pendingTask.task = {
                showAppOpenAd(activity!!, ad)
            }
        }
    }

    /**
     * This and the other overrides below are left empty; the class acts only in onActivityStarted
     * and onAppLifecycleChanged.
     */
    override fun m(placement: Placement?, session: AdSession) {}


    override fun n(session: AdSession) {}
    override fun l(placement: Placement?, session: AdSession) {}
    override fun j(placement: Placement?, session: AdSession) {}
    override fun K(placement: Placement?, session: AdSession) {}
    override fun J(placement: Placement?, session: AdSession) {}


    override fun L(session: AdSession) {}
    override fun h(session: AdSession) {}
    override fun f(placement: Placement?, session: AdSession) {}
    override fun onActivityPreStarted(activity: Activity) {}

    /**
     * Excluded activities are still tracked here; they are filtered only when a lifecycle event
     * arrives.
     */
    override fun onActivityStarted(activity: Activity) {
        if (!enabled) {
            log.v("[APP_OPEN_ACTIVITY] AppOpenManager disabled")
            return
        }

        log.i("[APP_OPEN_ACTIVITY] Tracking new activity: $activity")
        this.activity = activity
    }

    override fun onActivityPostStopped(activity: Activity) {}
    override fun k(application: BaseAdApplication) {}

    override fun t(session: AdSession) {
    }

    override fun u(session: AdSession) {
    }

    override fun q(session: AdSession) {
    }

    override fun v(application: BaseAdApplication?, handler: ActivityMonitor) {
    }

    override fun M(
        activity: String?,
        event: Throwable?,
        savedInstanceState: Bundle?,
    ) {
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPreResumed(activity: Activity) {}
    override fun onActivityPostResumed(activity: Activity) {}
    override fun onActivityPrePaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPostStarted(activity: Activity) {}
    override fun onActivityPostPaused(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityPreDestroyed(activity: Activity) {}
    override fun onActivityPreStopped(activity: Activity) {}
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {}


    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPostDestroyed(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
