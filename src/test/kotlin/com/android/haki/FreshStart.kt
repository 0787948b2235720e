package com.android.haki

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.startup.AppInitializer
import app.ads.HakiSdk
import app.ads.SdkHost
import app.ads.config.HakiEnvironment
import app.ads.config.MemoryMonitor
import app.lifecycle.ActivityMonitor
import org.robolectric.RuntimeEnvironment

/**
 * The app's start in a new process, as a debuggable build (the SDK's crash screen and debugger
 * only run there) or not. Robolectric keeps the one-per-process start state (androidx.startup's,
 * the SDK's) from earlier tests in the same sandbox, so the start is let run again as in a new
 * process, and stop() puts back what a debuggable start changes for later tests.
 */
object FreshStart {
    private var priorHandler: Thread.UncaughtExceptionHandler? = null

    fun start(debuggable: Boolean = true): Application {
        val app = RuntimeEnvironment.getApplication()
        if (debuggable) app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        priorHandler = Thread.getDefaultUncaughtExceptionHandler()
        // A new process: androidx.startup and the SDK start afresh.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        HakiSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(HakiSdk, false)
        ActivityMonitor.observers.clear()
        ActivityMonitor.applicationCreated = false
        MemoryMonitor.registered.set(false)
        SdkHost.start()
        return app
    }

    fun stop() {
        HakiEnvironment.isDebug = false
        Thread.setDefaultUncaughtExceptionHandler(priorHandler)
    }
}
