/*
 * Runs a live wallpaper engine that draws through an OpenGL ES surface and renderer and drives an
 * ExoPlayer through tasks posted to the main thread. The wallpaper source is read once, at
 * construction, from shared preferences; when none is usable a toast is shown and the surface,
 * offset and visibility callbacks log and return early. onCreate registers a broadcast receiver
 * that onSurfaceDestroyed unregisters, while onSurfaceCreated builds the GL surface and renderer
 * that the later resize, parallax and pause/resume calls rely on.
 */
package app.wallpaper

import androidx.media3.exoplayer.ExoPlayer
import receiver.WallpaperChangeReceiver
import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.widget.Toast
import com.airbnb.epoxy.r_2
import com.android.haki.wallpaper.GLWallpaperService
import java.io.File

class GLWallpaperEngine(
    val wallpaperService: GLWallpaperService, val hostContext: GLWallpaperService
) : GLWallpaperService.BaseEngine(wallpaperService) {

    val logTag = "GLWallpaperEngine"

    /**
     * Its d and e members are read as the SharedPreferences instance and the key holding the
     * wallpaper path.
     */
    val prefLookup = r_2(hostContext, 5)
    /**
     * Both this and renderer are replaced on each setupGlSurface call and stay null until the
     * first one, hence the safe calls elsewhere.
     */
    var surfaceView: WallpaperSurface? = null
    var renderer: WallpaperListener? = null
    var player: ExoPlayer? = null
    var changeReceiver: WallpaperChangeReceiver? = null
    /**
     * Player work is posted here so it runs on the main thread after the current callback returns.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var wallpaperItem: WallpaperItem? = null

    init {
        setTouchEventsEnabled(false)
        wallpaperItem = loadWallpaperItem()
        // Only the null case shows a toast; the engine is still built, and its callbacks then bail
        // out on the null item.
        wallpaperItem ?: Toast.makeText(hostContext, "Wallpaper file not found", 0).show()
    }

    override fun onCreate(surfaceHolder: SurfaceHolder) {
        super.onCreate(surfaceHolder)
        // The receiver lives from onCreate until onSurfaceDestroyed, which unregisters it.
        changeReceiver = WallpaperChangeReceiver(this, 2)
        val filter = IntentFilter("com.android.haki.wallpaper.ACTION_WALLPAPER_CHANGED")
        // On API 33 and above the receiver is registered as not exported; older releases call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 33) {
            hostContext.registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            hostContext.registerReceiver(changeReceiver, filter)
        }
    }

    override fun onSurfaceCreated(surfaceHolder: SurfaceHolder) {
        super.onSurfaceCreated(surfaceHolder)
        wallpaperItem ?: run {
            Log.e(logTag, "Cannot create surface: wallpaper file not found")
            return
        }
        // The renderer is created in setupGlSurface, so this must run before the resize below or
        // the safe call would skip the initial size.
        setupGlSurface()
        val width = surfaceHolder.surfaceFrame.width()
        val height = surfaceHolder.surfaceFrame.height()
        renderer?.resize(width, height)
        mainHandler.post(PlayerTask(this, 0))
    }

    override fun onSurfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        super.onSurfaceChanged(surfaceHolder, format, width, height)
        wallpaperItem ?: run {
            Log.e(logTag, "Cannot change surface: wallpaper file not found")
            return
        }
        renderer?.resize(width, height)
    }

    override fun onOffsetsChanged(
        xOffset: Float, yOffset: Float,
        xOffsetStep: Float, yOffsetStep: Float,
        xPixelOffset: Int, yPixelOffset: Int
    ) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset)
        wallpaperItem ?: run {
            Log.e(logTag, "Cannot change offsets: wallpaper file not found")
            return
        }
        // Preview skips the parallax. Offsets run from 0 to 1, so xOffset 0 gives (0.5 - 0) * 0.3
        // = 0.15, the centre 0.5 gives 0 and 1 gives -0.15.
        if (!isPreview) {
            // Parallax shift around the centre of the home screen pages
            renderer?.setOffset((0.5f - xOffset) * 0.3f, (0.5f - yOffset) * 0.3f)
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        wallpaperItem ?: run {
            Log.e(logTag, "Cannot change visibility: wallpaper file not found")
            return
        }
        // A null renderer means setupGlSurface never ran, so there is nothing to pause or resume.
        if (renderer != null) {
            // On show the surface resumes before the player task is queued; on hide the task is
            // queued before the surface pauses.
            if (visible) {
                surfaceView?.onResume()
                mainHandler.post(PlayerTask(this, 0))
            } else {
                mainHandler.post(PlayerTask(this, 1))
                surfaceView?.onPause()
            }
        }
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder) {
        super.onSurfaceDestroyed(holder)
        // Clearing the field after unregistering means a second destroy does not unregister again,
        // which Android would reject with an exception.
        changeReceiver?.let {
            hostContext.unregisterReceiver(it)
            changeReceiver = null
        }
        // This callback has no wallpaperItem guard; with no renderer the safe calls skip release
        // and detach, but the player task is still posted.
        renderer?.release()
        mainHandler.post(PlayerTask(this, 1))
        surfaceView?.detach()
    }

    override fun onTouchEvent(event: MotionEvent?) {
        super.onTouchEvent(event)
        if (event != null && event.action == 0 && renderer != null) {
            val x = event.x
            val y = event.y
        }
    }

    fun setupGlSurface() {
        wallpaperItem ?: run {
            Log.e(logTag, "Cannot create GL surface: wallpaper file not found")
            return
        }
        // Any earlier surface is detached before being replaced, so repeated setup does not leave
        // a stale one attached.
        surfaceView?.detach()
        surfaceView = WallpaperSurface(this, hostContext)
        val activityManager = wallpaperService.getSystemService("activity") as ActivityManager
        val glEsVersion = activityManager.deviceConfigurationInfo.reqGlEsVersion
        // 0x30000 is GLES 3.0, 0x20000 is GLES 2.0
        if (glEsVersion >= 196608) {
            Log.d(logTag, "Support GLESv3")
            surfaceView?.setEGLContextClientVersion(3)
            renderer = GlEs3Renderer(hostContext)
        } else if (glEsVersion >= 131072) {
            Log.d(logTag, "Fallback to GLESv2")
            surfaceView?.setEGLContextClientVersion(2)
            renderer = GlEs2Renderer(hostContext)
        } else {
            Log.e(logTag, "Device does not support GLESv2 or higher")
            // The exception propagates to the caller, such as onSurfaceCreated.
            throw RuntimeException("Needs GLESv2 or higher")
        }
        surfaceView?.setPreserveEGLContextOnPause(true)
        surfaceView?.setRenderer(renderer)
        surfaceView?.setRenderMode(1)
    }

    fun loadWallpaperItem(): WallpaperItem? {
        var item: WallpaperItem? = null
        val path = (prefLookup.d as SharedPreferences).getString(prefLookup.e as String, null)
        if (path != null) {
            // Example: "/data/x.mp4" becomes a file URI; anything else, such as a content URI
            // string, is parsed as is.
            val uri = if (path.startsWith("/")) {
                Uri.fromFile(File(path))
            } else {
                Uri.parse(path)
            }
            // A stored file that no longer exists is dropped from the preferences
            val shouldClear = uri.scheme == "file" && !File(uri.path!!).exists()
            if (shouldClear) {
                val prefs = prefLookup.d as SharedPreferences
                prefs.edit().remove(prefLookup.e as String).apply()
            } else {
                item = WallpaperItem(uri, WallpaperType.LIVE_WALLPAPER)
            }
        }
        // Both a missing preference and a deleted file end here with the same two error logs.
        if (item == null) {
            Log.e(logTag, "Invalid wallpaper path")
            Log.e(logTag, "No default wallpaper available")
            return null
        }
        return item
    }

    /**
     * The stop calls run only while isPlaying. release() runs whenever a player exists. Clearing the
     * field makes repeated calls no-ops.
     */
    fun releasePlayer() {
        if (player != null) {
            if (player!!.isPlaying) {
                Log.d(logTag, "Player stopping")
                player!!.playWhenReady = false
                player!!.stop()
            }
            player!!.release()
            player = null
        }
    }

    companion object {
        /** Read by PlayerTask's reload; nothing depends on its value. */
        const val DEFAULT_FLAGS = 0
    }
}
