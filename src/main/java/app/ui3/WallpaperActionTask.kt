/*
 * A single runnable whose kind value picks one of four unrelated actions, with the four untyped
 * fields cast to a different meaning in each branch. Kind 0 runs a callback and then plays a
 * two-view swap animation. Kind 1 shows a fullscreen ad only when the app is in the foreground and
 * the screen is on and unlocked. Kind 2 launches a rewarded ad for a fragment and wallpaper. Any
 * other kind moves a WorkSpec to the foreground and notifies SystemForegroundService.
 */
package app.ui3

import actions.FragmentAction
import ads.AdLauncher
import adshow.ShowCallbackTask
import adshow.ShowRequest
import adshow.ShowStatus
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.View
import androidx.lifecycle.Q_2
import androidx.lifecycle.p_2
import androidx.work.impl.foreground.SystemForegroundService
import callbacks.IndexedCallback
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.FullscreenAd
import com.wp5.base.BaseFragment
import com.wp5.data.model.WallpaperModel
import compat.ContextHelper
import execution.WorkProcessor
import execution.WorkRunner
import foreground.ForegroundIntents
import ids.WorkIds
import java.util.UUID
import reporting.ErrorReporter
import runners.Presenter
import states.WorkStates
import system.HakiMemoryMonitor
import threads.UiThreads
import work.ForegroundUpdater
import work.WakeLocks
import workapi.ForegroundDetails
import workapi.WorkLogger

/**
 * Each field's real type depends on kind; a mismatched field throws ClassCastException in invoke.
 */
class WallpaperActionTask(
    val callback: Any?,
    val context: Any?,
    val extra: Any?,
    val payload: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Maps the arguments into the generic slots: callback stays callback, placement becomes
     * context, fragment becomes extra and wallpaper becomes payload, with kind 2.
     */
    constructor(
        fragment: BaseFragment, wallpaper: WallpaperModel,
        callback: () -> Any?, placement: String
    ) : this(callback, placement, fragment, wallpaper, 2)

    override fun invoke(): Any? {
        when (kind) {
            // callback runs before the animation is built, and both end callbacks passed to
            // buildSwapAnimation are IndexedCallback(4).
            0 -> {
                val host = context as TwoViewAnimator
                val firstView = extra as View
                val secondView = payload as View
                (callback as Function0<*>).invoke()
                val swapAnimation = host.buildSwapAnimation(
                    firstView, secondView,
                    IndexedCallback(4),
                    IndexedCallback(4)
                )
                // context must be both a TwoViewAnimator and a SwapAnimationHost; when the host is
                // inactive, the set is cancelled and never started.
                if (!(host as SwapAnimationHost).isActive) {
                    swapAnimation.cancel()
                } else {
                    swapAnimation.start()
                }
                return Unit
            }
            1 -> {
                val showTask = extra as ShowRequest
                val ad = callback as FullscreenAd
                // The watchdog starts before any state check, so it is already running even on the
                // early return when the show is skipped.
                ad.showWatchdog.start()
                ad.logger()
                    .v("[FULLSCREEN_SHOW] Starting to show: type=" + ad.type() + ", network=" + ad.network())
                // The memory snapshot is built only for the verbose log and has no effect on
                // whether the ad is shown.
                val snapshot = HakiMemoryMonitor.snapshot()
                val memoryState = StringBuilder("HakiMemoryMonitor State:\n")
                    .append("- App State: " + (if (snapshot.isBackground) "BACKGROUND" else "FOREGROUND") + '\n')
                    .append("- Memory: " + snapshot.usedMb + "MB / " + snapshot.maxMb + "MB\n")
                    .append("- Trim Level: " + snapshot.trimLevel + "\n")
                    .append("- Low Memory Flag: " + snapshot.lowMemory + "\n")
                    .append("- Initialized: " + HakiMemoryMonitor.initialized.get())
                    .toString()
                ad.logger().v("[FULLSCREEN_SHOW_MEMORY_STATE] ".plus(memoryState))
                val activity = context as Activity
                // Foreground means the compared lifecycle state is STARTED or later.
                val appInForeground = Q_2.j.g.d.compareTo(p_2.STARTED) >= 0
                // A missing KeyguardManager counts as unlocked.
                val isScreenLocked =
                    activity.getSystemService("keyguard")
                        .let { it as? KeyguardManager }?.isKeyguardLocked == true
                // A missing PowerManager counts as screen on.
                val isScreenOn =
                    activity.getSystemService("power")
                        .let { it as? PowerManager }?.isInteractive != false
                ad.logger().v(
                    (("[APP_OPEN_STATE_CHECK] " + "appInForeground: " + appInForeground)
                            + ", " + "isScreenLocked: " + isScreenLocked) + ", " + "isScreenOn: " + isScreenOn
                )
                // All three conditions must hold: foreground, not locked, and screen on.
                val isAppInForegroundAndScreenUnlocked =
                    appInForeground && (isScreenLocked == false) && (isScreenOn == true)
                // A failed check logs, reports and skips the show; the caller gets the failed task.
                if (!isAppInForegroundAndScreenUnlocked) {
                    ad.logger()
                        .v("[FULLSCREEN_SHOW_STATE_CHECK] App not in foreground or screen locked, skipping show")
                    ErrorReporter.get()
                        .report(Exception("App not in foreground or screen locked, skipping show " + ad.type()))
                    // The failed status is set before the callback is posted, so the payload
                    // callback sees SHOW_FAILED on the UI thread.
                    showTask.status = ShowStatus.SHOW_FAILED
                    UiThreads.runOnUi(activity, ShowCallbackTask(payload as Function1<*, *>, showTask, 0))
                    return Unit
                }
                ad.logger().v("isAppInForegroundAndScreenUnlocked: $isAppInForegroundAndScreenUnlocked")
                try {
                    // The try covers only posting the Presenter to the main looper; an exception
                    // thrown later while the Presenter runs is not caught here.
                    Handler(Looper.getMainLooper()).post(
                        Presenter(
                            ad,
                            activity,
                            showTask,
                            4
                        )
                    )
                } catch (e: Exception) {
                    ad.logger().e(e, "showYourself failed")
                    showTask.status = ShowStatus.SHOW_FAILED
                    // Fills both status and error, so the callback receives the failure reason as
                    // well as the failed status.
                    showTask.error = AdapterError.InternalError(e.message.toString())
                    UiThreads.runOnUi(
                        activity,
                        ShowCallbackTask(payload as Function1<*, *>, showTask, 0)
                    )
                }
                return Unit
            }
            2 -> {
                // context holds the placement string and extra, payload and callback fill the
                // FragmentAction, as set by the secondary constructor.
                AdLauncher.show(
                    context as String, AdType.REWARDED,
                    FragmentAction(
                        extra as BaseFragment,
                        payload as WallpaperModel,
                        callback as Function0<*>, 9
                    ), 4
                )
                return Unit
            }
            else -> {
                // Here callback is a ForegroundUpdater, extra holds ForegroundDetails, payload is
                // an app Context and context is the work UUID.
                val updater = callback as ForegroundUpdater
                val foregroundInfo = extra as ForegroundDetails
                val appContext = payload as Context
                val id: String = (this.context as UUID).toString()
                val workSpec = updater.workSpecStore.findWorkSpec(id)
                // A missing spec, or one already in a finished state, makes the foreground request
                // invalid, so it throws instead of notifying the service.
                if (workSpec == null || WorkStates.isFinished(workSpec.state)) {
                    throw IllegalStateException(
                        "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    )
                }
                val processor: WorkProcessor = updater.processor
                // The processor lock guards pendingRunners, foregroundRunners and the shared wake
                // lock, so a runner is never in both maps at once.
                synchronized(processor.lock) {
                    WorkLogger.get().log(WorkProcessor.TAG, "Moving WorkSpec ($id) to the foreground")
                    // Only a runner still pending moves to foreground; if none is found, the
                    // locked block does nothing and the notify intent below is still sent.
                    val runner = processor.pendingRunners.remove(id) as WorkRunner?
                    if (runner != null) {
                        // The wake lock is created and acquired only once, when the first runner
                        // moves to foreground, and the same lock is reused for later ones.
                        if (processor.foregroundWakeLock == null) {
                            val wakeLock =
                                WakeLocks.create(processor.appContext, "ProcessorForegroundLck")
                            processor.foregroundWakeLock = wakeLock
                            wakeLock.acquire()
                        }
                        processor.foregroundRunners[id] = runner
                        // Starts the foreground service for the runner's own generational id,
                        // while the notify intent below uses the id of the spec looked up earlier.
                        ContextHelper.startForegroundService(
                            processor.appContext, ForegroundIntents.createStartIntent(
                                processor.appContext,
                                WorkIds.generationIdOf(runner.workSpec), foregroundInfo
                            )
                        )
                    }
                }
                val workGenerationalId = WorkIds.generationIdOf(workSpec)
                // The notify intent carries the notification id, service type, notification, spec
                // id and generation as extras.
                val intent = Intent(
                    appContext,
                    SystemForegroundService::class.java
                )
                    .apply {
                        this.action = "ACTION_NOTIFY"
                        putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                        putExtra(
                            "KEY_FOREGROUND_SERVICE_TYPE",
                            foregroundInfo.serviceType
                        )
                        putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                        putExtra("KEY_WORKSPEC_ID", workGenerationalId.workSpecId)
                        putExtra("KEY_GENERATION", workGenerationalId.generation)
                    }
                appContext.startService(intent)
                // Returns null, while the other branches return Unit.
                return null
            }
        }
    }
}
