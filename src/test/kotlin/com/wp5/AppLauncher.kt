package com.wp5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.SdkHost
import app.ads.config.HakiConfig
import com.wp5.screen.MainActivity
import kotlinx.coroutines.runBlocking
import logging.LogConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.SupabaseStandIn
import zerobranch.androidremotedebugger.AndroidRemoteDebugger
import java.io.File

/**
 * Starts the app under Robolectric, as the README's start command does: it starts the Supabase
 * stand-in on the port the manifest names, Robolectric creates the Application named by the
 * manifest, this creates the manifest's content providers and starts MainActivity, runs the main looper, prints the
 * ad SDK's config log, the visible views with their ids and texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val server = SupabaseStandIn(File("stubs/supabase-data.json"), File("stubs/files")).start(54321)
        // The ad SDK's log lines go to its remote debugger (stubs/), where the launcher reads them.
        LogConfig.LOG_ENABLED = true
        try {
            SdkHost.start()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The main looper's clock and real time both move on, for work that other threads post back.
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
                Thread.sleep(250)
            }
            // The ad SDK's config log: its haki_config row read from the stand-in.
            runBlocking { HakiConfig.fetchJob?.join() }
            AndroidRemoteDebugger.Log.lines().filter { "HakiConfig" in it }.forEach(::println)
            val root = activity.window.decorView
            printViews(root, 0)
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen written to target/screen.png")
        } finally {
            server.stop()
        }
    }

    private fun printViews(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("${view.id}") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i), depth + 1)
    }
}
