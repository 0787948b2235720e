/*
 * Drives in-app update prompting from activity lifecycle callbacks; of all the LifecycleObserver
 * hooks, only onActivityResumed and onActivityPostResumed do any work. On resume, it lazily
 * creates one AppUpdateManager and requests update info at most once per 30 seconds, with that
 * throttle shared by all instances. Also on resume, it resumes the flow while updateFlowActive is
 * set, or in "emergency" mode starts the flow straight away on eligible screens. On post-resume,
 * outside emergency mode, it shows UpdateDialog only when the stored availability flag is set, no
 * flow is active, the screen passes shouldShowDialog and enough whole days have passed since the
 * last dialog.
 */
package app.update

import app.ads.config.HakiSettings
import app.ads.BaseAdApplication
import app.ads.session.AdSession
import app.lifecycle.ActivityMonitor
import app.lifecycle.LifecycleObserver
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.haki.system.HakiCrashHandlerActivity
import com.android.haki.update.HakiAppUpdateActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/**
 * App update monitoring observer
 */

class AppUpdateObserver : LifecycleObserver {

    companion object {
        // Static state to persist across instances
        @Volatile
        var updateFlowActive = false

        /**
         * Wall-clock millis of the last update-info request; starting at 0 means the first resume
         * always passes the 30 000 ms throttle.
         */
        @Volatile
        var lastCheckTime = 0L

        // Ads SDK packages to ignore
        val ignoredPackages = setOf(
            "com.facebook.ads",
            "com.bytedance.sdk",
            "com.google.android.gms.ads",
            "com.unity3d.ads",
            "com.applovin"
        )
    }

    /**
     * Also used by UpdateFailureListener, so failures are logged under this observer's tag.
     */
    val log by LogTagDelegate("HakiAppUpdateObserver")
    /**
     * Stays null until the first resume creates it from the application context; until then
     * startUpdateFlow does nothing.
     */
    var appUpdateManager: AppUpdateManager? = null


    /**
     * Check if update dialog should be shown
     */
    fun shouldShowDialog(activity: Activity): Boolean {
        // Never show on the update or crash handler activities
        if (activity is HakiAppUpdateActivity ||
            activity is HakiCrashHandlerActivity
        ) return false

        // Check if from ads SDK package
        val packageName = activity.javaClass.`package`?.name ?: return false
        // Prefix match, so subpackages of the listed SDK packages are excluded too; an activity
        // whose class has no package already returned false above.
        if (ignoredPackages.any { packageName.startsWith(it) }) return false

        // Skip splash, onboarding and language screens
        val className = activity.javaClass.simpleName
        // Case-insensitive substring match on the simple class name, so any name merely containing
        // one of these words is skipped, e.g. MainLanguagePicker.
        if (className.contains("Splash", ignoreCase = true) ||
            className.contains("Onboarding", ignoreCase = true) ||
            className.contains("Language", ignoreCase = true)
        ) return false

        // Check Fragment content
        try {
            // Only the fragments returned by supportFragmentManager.fragments are checked; their
            // child fragments are not.
            if (activity is FragmentActivity) {
                activity.supportFragmentManager.fragments.forEach { fragment ->
                    val fragmentClass = fragment.javaClass.simpleName
                    // The return inside forEach is a non-local return from shouldShowDialog, so
                    // the first matching fragment ends the whole check with false.
                    if (fragmentClass.contains("Splash", ignoreCase = true) ||
                        fragmentClass.contains("Onboarding", ignoreCase = true) ||
                        fragmentClass.contains("Language", ignoreCase = true)
                    ) return false
                }
            }
        } catch (e: Exception) {
            // An error while reading fragments is only logged, and the method falls through to
            // true.
            log.w("Fragment check error: ${e.message}")
        }

        return true
    }

    /**
     * Start update flow
     */
    fun startUpdateFlow(activity: Activity) {
        // Does nothing if no activity has resumed yet, because the manager is only created in
        // onActivityResumed.
        val manager = appUpdateManager ?: return

        // The request is asynchronous; success goes to UpdateInfoListener, and failure goes to
        // UpdateFailureListener in mode 0, which logs an error and calls logException.
        manager.appUpdateInfo.addOnSuccessListener(
            UpdateInfoListener(manager, activity, this)
        ).addOnFailureListener(
            UpdateFailureListener(this, 0)
        )
    }

    // ==================== LIFECYCLE OVERRIDES ====================
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {}
    override fun onActivityLifecycleEvent(activity: Activity, event: Lifecycle.Event) {}

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityPreCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityPostCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPreStarted(activity: Activity) {}
    override fun onActivityPostStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        log.v("onActivityResumed: ${activity.javaClass.simpleName}")

        // Initialize app update manager
        if (appUpdateManager == null) {
            log.v("Initializing AppUpdateManager")
            appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
        }

        // Check for updates periodically
        val currentTime = System.currentTimeMillis()
        // Example: with lastCheckTime 10 000, a resume at 35 000 gives a gap of 25 000 ms and no
        // request; a resume at 40 000 requests and moves the stamp to 40 000. The stamp is set
        // before the request, so a failed check still waits the full 30 seconds.
        if (currentTime - lastCheckTime >= 30000) {
            lastCheckTime = currentTime
            log.v("Checking for updates...")

            // Failures on this path use mode 1, which only logs a warning.
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener(
                UpdateCheckListener(this)
            )?.addOnFailureListener(
                UpdateFailureListener(this, 1)
            )

        }

        // Resume update flow if active
        if (updateFlowActive) {
            log.i("Update flow is active, resuming...")
            // The !! relies on the manager having been assigned earlier in this same call; no
            // failure listener is attached on this path.
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener(
                UpdateInfoListener(activity, appUpdateManager!!, this)
            )
            // Returning here keeps the emergency branch below from also running on this resume.
            return
        }

        // Emergency mode: auto-start update flow
        if (HakiSettings.instance.appUpdateMode == "emergency" &&
            shouldShowDialog(activity)
        ) {
            log.i("Emergency mode detected, starting update flow")
            startUpdateFlow(activity)
        }
    }

    override fun onActivityPreResumed(activity: Activity) {}
    override fun onActivityPostResumed(activity: Activity) {
        log.v("onActivityPostResumed: ${activity.javaClass.simpleName}")

        // Emergency mode - no dialog
        if (HakiSettings.instance.appUpdateMode == "emergency") {
            // Emergency mode is handled in onActivityResumed by starting the flow directly, so no
            // dialog is offered.
            log.v("Emergency mode, skipping dialog")
            return
        }

        // Check if update is available
        if (!UpdatePreferences.isNewUpdateAvailable) return

        // Update flow already active
        if (updateFlowActive) return

        // Dialog show condition
        if (!shouldShowDialog(activity)) return

        // Check notification frequency
        val currentTime = System.currentTimeMillis()
        // Integer division by 86 400 000 ms floors to whole days: 6.9 days gives 6, which keeps
        // the dialog hidden under the default frequency of 7. With lastDialogTime still at its
        // default of 0, the count is huge, so the first dialog shows.
        val daysSinceLastDialog = (currentTime - UpdatePreferences.lastDialogTime) / (24 * 60 * 60 * 1000)

        if (daysSinceLastDialog >= UpdatePreferences.getNotificationFrequency()) {
            log.i("Showing update dialog")
            // The time is stored before show(), so the waiting period restarts even if the user
            // closes the dialog without updating.
            UpdatePreferences.lastDialogTime = System.currentTimeMillis()

            // Show custom update dialog
            UpdateDialog(activity,
                onUpdateClick = { startUpdateFlow(activity) }
            ).show()

            log.i("Update dialog shown for: ${activity.javaClass.simpleName}")
        } else {
            // Recomputed only for the log message; it differs from daysSinceLastDialog only by the
            // time elapsed in between.
            val daysSinceLast = (System.currentTimeMillis() - UpdatePreferences.lastDialogTime) / (24 * 60 * 60 * 1000)
            log.v("Dialog not shown yet. Days since last: $daysSinceLast, required: ${UpdatePreferences.getNotificationFrequency()}")
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityPrePaused(activity: Activity) {}
    override fun onActivityPostPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPreStopped(activity: Activity) {}
    override fun onActivityPostStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityPreSaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityPostSaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPreDestroyed(activity: Activity) {}
    override fun onActivityPostDestroyed(activity: Activity) {}

    // Monetization events - not used
    override fun onApplicationCreated(application: BaseAdApplication) {}
    /**
     * These ad and error callbacks are required by the interface and do nothing here.
     */
    override fun onMonitorAttached(application: BaseAdApplication?, handler: ActivityMonitor) {}
    override fun onPlacementRequested(placement: Placement?, adSession: AdSession) {}
    override fun onPlacementLoaded(placement: Placement?, adSession: AdSession) {}
    override fun onPlacementShown(placement: Placement?, adSession: AdSession) {}
    override fun onPlacementFailed(placement: Placement?, adSession: AdSession) {}
    override fun onPlacementClosed(placement: Placement?, adSession: AdSession) {}
    override fun onPlacementClicked(placement: Placement?, adSession: AdSession) {}
    override fun onSessionFailed(adSession: AdSession) {}
    override fun onSessionShown(adSession: AdSession) {}
    override fun onSessionLoaded(adSession: AdSession) {}
    override fun onSessionClosed(adSession: AdSession) {}
    override fun onSessionClicked(adSession: AdSession) {}
    override fun onSessionStarted(adSession: AdSession) {}

    override fun onErrorEvent(message: String, e: java.lang.Exception?, bundle: Bundle) {}
    override fun onThrowableEvent(message: String?, e: Throwable?, bundle: Bundle?) {}


}
