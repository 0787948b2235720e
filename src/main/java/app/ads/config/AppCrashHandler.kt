/*
 * Acts as the thread's uncaught exception handler: for a crash that passes a series of checks, it
 * opens HakiCrashHandlerActivity with the stack trace, then hands the crash to the prior handler
 * after 300 ms. Activity lifecycle callbacks keep a started-activity count and the time of the
 * last created activity, which uncaughtException reads to judge whether the app is in the
 * foreground. The checks send a crash straight to the prior handler when it repeats within 3
 * seconds (tracked in shared preferences), happens inside the crash handler process, happens
 * during application binding, or comes from the background. application must be set before a crash
 * arrives.
 */
package app.ads.config

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.ads.BaseAdApplication
import app.ads.listener.AppEventListener
import app.ads.listener.ApplicationMonitor
import app.ads.session.AdSession
import app.placement.Placement
import com.android.haki.system.HakiCrashHandlerActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

internal object AppCrashHandler : Thread.UncaughtExceptionHandler, AppEventListener {

    /**
     * Receives every crash this handler does not keep back; when null, those crashes are dropped
     * without reaching any handler.
     */
    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /** The handler that ran before this one, which crashes are passed on to. */
    var priorHandler: Thread.UncaughtExceptionHandler?
        get() = defaultExceptionHandler
        set(value) {
            defaultExceptionHandler = value
        }
    /**
     * Used for shared preferences and to start the crash activity; while null, uncaughtException
     * passes every crash on at once.
     */
    var application: Application? = null
    /**
     * Wall-clock milliseconds when the last activity other than the crash activity was created;
     * stays 0 until one is created.
     */
    private var lastActivityTimestamp: Long = 0

    // True while no activity is started
    private var inBackground: Boolean = true
    /**
     * Raised on each start and lowered on each stop, so zero means no activity is visible.
     */
    private var startedActivityCount: Int = 0

    /**
     * Of all the callbacks, only activity created, started and stopped have bodies here.
     */
    override fun onAppAttached(application: BaseAdApplication) {
    }

    override fun onLoaded(session: AdSession) {
    }

    override fun onReady(session: AdSession) {
    }

    override fun onStarted(placement: Placement?, session: AdSession) {
    }

    override fun onCompleted(placement: Placement?, session: AdSession) {
    }

    override fun onRevenue(session: AdSession) {
    }

    override fun onError(placement: Placement?, session: AdSession) {
    }

    override fun onRefreshed(placement: Placement?, session: AdSession) {
    }

    override fun onClosed(placement: Placement?, session: AdSession) {
    }

    override fun onReleased(session: AdSession) {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun pauseSession(session: AdSession) {
    }

    override fun openSession(placement: Placement?, session: AdSession) {
    }

    override fun closeSession(session: AdSession) {
    }

    override fun onActivityStateChanged(activity: Activity, event: Lifecycle.Event) {
    }

    override fun connectMonitor(application: BaseAdApplication?, handler: ApplicationMonitor) {
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Leaves out the crash activity, so that its own creation does not make the app look
        // recently active.
        if (activity.javaClass != HakiCrashHandlerActivity::class.java) {
            lastActivityTimestamp = Date().time
        }
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityPreStarted(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        inBackground = startedActivityCount == 0
    }

    override fun onActivityPostStarted(activity: Activity) {
    }

    override fun onActivityPreResumed(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPostResumed(activity: Activity) {
    }

    override fun onActivityPrePaused(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityPostPaused(activity: Activity) {
    }

    override fun onActivityPreStopped(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        inBackground = startedActivityCount == 0
    }

    override fun onActivityPostStopped(activity: Activity) {
    }

    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityPreDestroyed(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPostDestroyed(activity: Activity) {
    }

    override fun logWarning(type: String?, throwable: Throwable?, extras: Bundle?) {
    }

    override fun logError(type: String, exception: Exception?, extras: Bundle) {
    }

    /**
     * Each early return either hands the crash to the prior handler or, for the shutdown error,
     * keeps it back.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val app = application ?: run {
            Log.e("HakiUncaughtExceptionHandler", "Application is null, cannot proceed.")
            defaultExceptionHandler?.uncaughtException(thread, throwable)
            return
        }

        // Compared with the end of the current process name, so a crash inside the crash
        // activity's own process is not shown again.
        val haki_crash_handler_process = ":haki_activity_crash_handler_process"

        val sharedPreferences = app.getSharedPreferences("HAKI_CRASH_HANDLER", Context.MODE_PRIVATE)
        val lastCrashTimestamp = sharedPreferences.getLong("LAST_CRASH_TIMESTAMP", -1)
        val now = Date().time

        // If the last crash was at 10000 and now is 11500, the gap of 1500 is under 3000 and the
        // crash is passed on, which stops a crash-relaunch loop; the default of -1 or a clock set
        // back makes this false.
        if (lastCrashTimestamp <= now && now - lastCrashTimestamp < 3000L) {
            Log.e("HakiUncaughtExceptionHandler", "App đã crash gần đây, không khởi chạy error activity để tránh vòng lặp. Kiểm tra xem app có crash ngay từ khởi tạo hay không?", throwable)
            Log.v("HakiUncaughtExceptionHandler", "Su dung: $defaultExceptionHandler -> $thread")
            defaultExceptionHandler?.uncaughtException(thread, throwable)
            return
        }

        // commit = true writes at once, so the timestamp survives even if the process dies right
        // after.
        sharedPreferences.edit(commit = true) { putLong("LAST_CRASH_TIMESTAMP", Date().time) }

        val currentProcessName = try {
            // The first line of /proc/self/cmdline holds this process's name; on a read error the
            // name is null and the process check is skipped.
            BufferedReader(FileReader("/proc/self/cmdline")).use { br -> br.readLine().trim() }
        } catch (@Suppress("SwallowedException") ignored: IOException) {
            null
        }

        if (currentProcessName != null && currentProcessName.endsWith(haki_crash_handler_process)) {
            // Already running in the crash handler process
            Log.e("HakiUncaughtExceptionHandler", "Stack trace có dấu hiệu xung đột, không khởi chạy custom activity!", throwable)
            defaultExceptionHandler?.uncaughtException(thread, throwable)
            return
        }

        // Look for a crash raised while the application was being bound
        var cause: Throwable? = throwable
        // Walks the cause chain until some throwable has a frame in
        // ActivityThread.handleBindApplication; a non-null result means the crash came during app
        // startup.
        while (null != cause && cause.stackTrace.none { it.className == "android.app.ActivityThread" && it.methodName == "handleBindApplication" }) {
            cause = cause.cause
        }
        if (null != cause) {
            Log.e("HakiUncaughtExceptionHandler", "Stack trace có dấu hiệu xung đột, không khởi chạy custom activity!", throwable)
            defaultExceptionHandler?.uncaughtException(thread, throwable)
            return
        }

        // On API 29 and above, this error is logged to Crashlytics and is never passed on to the
        // prior handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (throwable is InternalError) && throwable.message?.contains("Thread starting during runtime shutdown") == true) {
            Log.e("HakiUncaughtExceptionHandler", "Suppressed runtime shutdown error", throwable)
            // Log directly to Firebase Crashlytics
            try {
                FirebaseCrashlytics.getInstance().log("Suppressed runtime shutdown error: ${throwable.message}")
            } catch (ex: Exception) {
                Log.e("HakiUncaughtExceptionHandler", "Error logging suppressed error to Firebase", ex)
            }
            return
        }

        val currentTime = Date().time
        // With no started activity, a crash at 1600 after a creation at 1000 is passed on, because
        // 1000 < 1100; at 1300 it is not, because 1000 < 800 is false.
        if (inBackground && lastActivityTimestamp < currentTime - 500) {
            defaultExceptionHandler?.uncaughtException(thread, throwable)
            return
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        throwable.printStackTrace(printWriter)

        // Cap the stack trace size for the intent extra
        val maxIntentSize = 128 * 1024 - 1
        // The cap is 131071 characters: 131047 characters are kept and the 24-character marker is
        // appended, which gives exactly the cap.
        val stackTrace = writer.toString()
        val trimmedStackTrace = if (stackTrace.length > maxIntentSize) {
            val truncatedStackTrace = stackTrace.substring(0, maxIntentSize - 24)
            "$truncatedStackTrace [stack trace too large]"
        } else stackTrace

        // Create intent for HakiCrashHandlerActivity
        val crash_handler = Intent(app, HakiCrashHandlerActivity::class.java).apply {
            putExtra("com.android.haki.EXTRA_STACK_TRACE", trimmedStackTrace)
            // NEW_TASK is needed because the start comes from an application context, and
            // CLEAR_TASK removes the activities already in that task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // Attempt to start the activity
        application?.startActivity(crash_handler)

        // Hand the crash over to the default handler after a short delay
        if (thread == Looper.getMainLooper().thread) {
            // On the main thread, the thread sleeps 300 ms so the start request can go out before
            // the prior handler runs, which typically ends the process.
            try {
                Thread.sleep(300)
            } catch (@Suppress("SwallowedException") ignored: InterruptedException) {
            }
            defaultExceptionHandler?.uncaughtException(thread, throwable)
        } else {
            // From other threads the prior handler is called later on the main looper, so the
            // crashing thread returns at once.
            Handler(Looper.getMainLooper()).postDelayed({
                defaultExceptionHandler?.uncaughtException(thread, throwable)
            }, 300)
        }
    }
}
