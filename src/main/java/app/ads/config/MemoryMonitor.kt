/*
 * Tracks whether the process is in the foreground and what the latest memory trim level is, and
 * reports both to analytics. init registers this single object once, as a component callback and
 * as a process lifecycle observer, and from then on the system drives it. onTrimMemory stores the
 * level and logs a trim event, while onStart and onStop flip the foreground flag and log a
 * lifecycle event. Both paths read memory through the ActivityManager that init obtains, and the
 * atomics are the shared state that the snapshot and alias accessors read.
 */
package app.ads.config

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE
import android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE
import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.logEvent
import app.ads.logFailure
import app.ads.session.SdkActions
import app.installreferrer.LogTagDelegate
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object MemoryMonitor : ComponentCallbacks2, DefaultLifecycleObserver {
    val log by LogTagDelegate("HakiMemoryMonitor")

    // Simple atomic flags for monitoring
    val registered = AtomicBoolean(false)
    /**
     * Starts false, so a snapshot taken before the first onStart reports the app as being in the
     * background.
     */
    val foreground = AtomicBoolean(false)
    /**
     * Starts at RUNNING_MODERATE, so that name is reported until the first onTrimMemory call
     * overwrites it.
     */
    val trimLevel = AtomicInteger(TRIM_MEMORY_RUNNING_MODERATE)

    // Activity manager for memory queries
    var activityManager: ActivityManager? = null

    fun init(context: Context) {
        // compareAndSet lets only the first caller register, and later calls do nothing, including
        // ignoring their context.
        if (registered.compareAndSet(false, true)) {
            activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            context.registerComponentCallbacks(this)
            // LifecycleRegistry enforces main-thread calls to addObserver, so init has to be
            // called on the main thread.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        }
    }

    fun getCurrentMemoryInfo(): ActivityManager.MemoryInfo {
        val memInfo = ActivityManager.MemoryInfo()
        // Until init sets activityManager this call is skipped, and the MemoryInfo comes back
        // unfilled.
        activityManager?.getMemoryInfo(memInfo)
        return  memInfo
    }

    fun getMemorySnapshot(): MemoryInfo {
        val memInfo = getCurrentMemoryInfo()
        // Integer division truncates, so 1,572,864 bytes (1.5 MiB) give 1 MB.
        val availableMemoryMB = memInfo.availMem / (1024 * 1024)
        val totalMemoryMB = memInfo.totalMem / (1024 * 1024)
        // The level is read once into a local, so the stored level and its name cannot disagree if
        // a trim callback lands in between.
        val currentTrimLevel = trimLevel.get()

        return MemoryInfo(
            availableMemoryMB = availableMemoryMB,
            totalMemoryMB = totalMemoryMB,
            trimLevel = currentTrimLevel,
            trimLevelName = getTrimLevelName(currentTrimLevel),
            isLowMemory = memInfo.lowMemory,
            isAppInBackground = !foreground.get()
        )
    }

    /**
     * Maps the seven trim constants to short names, and any other value, say 42, yields
     * "UNKNOWN(42)".
     */
    fun getTrimLevelName(level: Int): String = when (level) {
        TRIM_MEMORY_RUNNING_MODERATE -> "RUNNING_MODERATE"
        TRIM_MEMORY_RUNNING_LOW -> "RUNNING_LOW"
        TRIM_MEMORY_RUNNING_CRITICAL -> "RUNNING_CRITICAL"
        TRIM_MEMORY_UI_HIDDEN -> "UI_HIDDEN"
        TRIM_MEMORY_BACKGROUND -> "BACKGROUND"
        TRIM_MEMORY_MODERATE -> "MODERATE"
        TRIM_MEMORY_COMPLETE -> "COMPLETE"
        else -> "UNKNOWN($level)"
    }

   
   
    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onLowMemory() {
       
        log.w("System onLowMemory callback received - Emergency cleanup")

        logEvent("hk_memory_low", SdkActions(24))
    }

    override fun onTrimMemory(level: Int) {
        // Stored before anything is logged, so every snapshot taken from now on reports this
        // level.
        trimLevel.set(level)
        log.i("onTrimMemory received: level=$level (${getTrimLevelName(level)})")

        // Memory is queried once here, and the same object is handed to whichever builder the
        // branch creates.
        val memInfo = getCurrentMemoryInfo()

        // Each known constant becomes the index that TrimEventBuilder expects, 0 through 6 in the
        // order listed. Other levels go to UnknownTrimEventBuilder, which keeps the raw number.
        when (level) {
            TRIM_MEMORY_RUNNING_MODERATE -> {
                log.d("RUNNING_MODERATE: Should reduce cache size and clear expired ads")
                logEvent("hk_memory_trim", TrimEventBuilder(0, memInfo))
            }

            TRIM_MEMORY_RUNNING_LOW -> {
                log.d("RUNNING_LOW: Should clear non-essential caches and pause preloading")
                logEvent("hk_memory_trim", TrimEventBuilder(1, memInfo))
            }

            TRIM_MEMORY_RUNNING_CRITICAL -> {
                log.w("RUNNING_CRITICAL: Should perform emergency cleanup")
                logEvent("hk_memory_trim", TrimEventBuilder(2, memInfo))
            }

            TRIM_MEMORY_UI_HIDDEN -> {
                logBackgroundTrim("UI_HIDDEN")
                logFailure("scBackground")
                logEvent("hk_memory_trim", TrimEventBuilder(3, memInfo))
            }

            TRIM_MEMORY_BACKGROUND -> {
                logBackgroundTrim("BACKGROUND")
               
                logEvent("hk_memory_trim", TrimEventBuilder(4, memInfo))
            }

            TRIM_MEMORY_MODERATE -> {
                logBackgroundTrim("MODERATE")
                logEvent("hk_memory_trim", TrimEventBuilder(5, memInfo))
            }

            TRIM_MEMORY_COMPLETE -> {
                logBackgroundTrim("COMPLETE")
                logEvent("hk_memory_trim", TrimEventBuilder(6, memInfo))
            }

            else -> {
                log.d("Unknown trim memory level: $level")
                logEvent("hk_memory_trim", UnknownTrimEventBuilder(level, memInfo))
            }
        }

       
    }

   

    override fun onStart(owner: LifecycleOwner) {
        // Set before the snapshot so that it reports isAppInBackground as false.
        foreground.set(true)
        val snapshot = getMemorySnapshot()

        // Memory state label for logging only (no ad decisions)
        val memoryState = when {
            snapshot.availableMemoryMB < 20 -> "emergency - No ads"
            snapshot.isLowMemory -> "system low - Limited ops"
            snapshot.availableMemoryMB < 50 -> "critical - Lightweight only"
            snapshot.availableMemoryMB < 80 -> "low - Limited ops"
            else -> "normal - All ops allowed"
        }

        log.i("App FOREGROUND - Memory: ${snapshot.availableMemoryMB}MB ($memoryState), Trim: ${snapshot.trimLevelName}")
        logEvent("hk_app_lifecycle", LifecycleEventBuilder(snapshot, 1))
    }

    override fun onStop(owner: LifecycleOwner) {
        // Cleared before the snapshot so that it reports the app as being in the background.
        foreground.set(false)
        val snapshot = getMemorySnapshot()
       
        log.i("App BACKGROUND - Memory: ${snapshot.availableMemoryMB}MB, Trim: ${snapshot.trimLevelName}, pausing ad operations")
        logEvent("hk_app_lifecycle", LifecycleEventBuilder(snapshot, 0))
    }

    /**
     * Matches the exact name strings passed in from onTrimMemory, and any other string logs only
     * the first line.
     */
    fun logBackgroundTrim(level: String) {
        log.i("Background memory trim: $level")
        when (level) {
            "BACKGROUND" -> log.d("BACKGROUND: Should clear more caches and reduce background operations")
            "UI_HIDDEN" -> log.d("UI_HIDDEN: Should release UI resources and pause auto-refresh")
            "MODERATE" -> log.d("MODERATE: Should perform aggressive cleanup while keeping minimal state")
            "COMPLETE" -> log.w("COMPLETE: Should release all resources and prepare for potential kill")
        }
    }

    // Names the callers use.
    @JvmField
    val isForeground: AtomicBoolean = foreground

    /**
     * This is a getter over registered, so it reports whether init has run. isForeground likewise
     * is the very same AtomicBoolean object as foreground.
     */
    val started: AtomicBoolean get() = registered

    fun memoryInfo(): ActivityManager.MemoryInfo = getCurrentMemoryInfo()

    /**
     * Level and name come from a single get(), so they always match each other.
     */
    fun currentTrimState(): TrimState = trimLevel.get().let { TrimState(it, getTrimLevelName(it)) }

    fun snapshot(): MemoryInfo = getMemorySnapshot()

    data class TrimState(val level: Int, val name: String)

    object Companion {
        val stopRequested = AtomicBoolean(false)
    }
}
