package app.wallpaper

import android.app.ActivityManager
import android.app.Application
import android.app.WallpaperInfo
import android.content.Context
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.content.pm.PackageManager
import android.service.wallpaper.WallpaperService
import android.net.Uri
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Player
import org.robolectric.RuntimeEnvironment
import com.android.haki.wallpaper.GLWallpaperService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The live wallpaper service side: engine from the service, the saved item, the player start and
 * the reload on the change broadcast. GL itself never draws under Robolectric (no EGL): the GL
 * thread waits for a surface that never comes, so the checks stop at the renderer and the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GLWallpaperEngineTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("HAKI_WALLPAPER", Context.MODE_PRIVATE)
    private var engine: GLWallpaperEngine? = null

    private fun video(name: String): File =
        File(context.filesDir, name).apply { writeBytes(ByteArray(64)) }

    private fun startEngine(path: String): GLWallpaperEngine {
        prefs.edit().putString("wallpaper_uri", path).commit()
        val service = Robolectric.setupService(GLWallpaperService::class.java)
        // GLES 3.0, as a current device reports
        val info = ConfigurationInfo().apply { reqGlEsVersion = 0x30000 }
        shadowOf(service.getSystemService(ActivityManager::class.java)).setDeviceConfigurationInfo(info)
        return (service.onCreateEngine() as GLWallpaperEngine).also { engine = it }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        engine?.let {
            it.onSurfaceDestroyed(it.surfaceHolder)
            idle()
        }
    }

    @Test
    fun manifestDeclaresTheLiveWallpaper() {
        val found = context.packageManager.queryIntentServices(
            Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.packageName), PackageManager.GET_META_DATA
        ).single()
        // The system binds only a service that requires BIND_WALLPAPER, and its chooser reads the
        // descriptor through WallpaperInfo, which throws without one.
        assertEquals("android.permission.BIND_WALLPAPER", found.serviceInfo.permission)
        assertEquals(GLWallpaperService::class.java.name, WallpaperInfo(context, found).serviceName)
    }

    @Test
    fun engineReadsSavedVideo() {
        val file = video("a.mp4")
        val engine = startEngine(file.path)
        assertEquals(WallpaperItem(Uri.fromFile(file), WallpaperType.LIVE_WALLPAPER), engine.wallpaperItem)
    }

    @Test
    fun missingFileClearsPreferenceAndGivesNoItem() {
        val engine = startEngine(File(context.filesDir, "gone.mp4").path)
        assertNull(engine.wallpaperItem)
        assertFalse(prefs.contains("wallpaper_uri"))
    }

    @Test
    fun surfaceStartsMutedLoopingPlayerWithTheVideo() {
        val file = video("a.mp4")
        val engine = startEngine(file.path)
        engine.onSurfaceCreated(engine.surfaceHolder)
        idle()
        assertTrue(engine.renderer is GlEs3Renderer)
        // The GL view must get the engine's surface callbacks, or it never has a surface to draw on.
        val callbacks = engine.surfaceHolder.javaClass.getMethod("getCallbacks").invoke(engine.surfaceHolder) as Array<*>?
        assertTrue(callbacks?.contains(engine.surfaceView) == true)
        val player = engine.player!!
        assertEquals(Uri.fromFile(file), player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(0f, player.volume)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertTrue(player.playWhenReady)
        assertTrue(C.TRACK_TYPE_AUDIO in player.trackSelectionParameters.disabledTrackTypes)
        assertEquals(player, (engine.renderer as GlEs2Renderer).player)
    }

    @Test
    fun changeBroadcastReloadsTheNewVideo() {
        val engine = startEngine(video("a.mp4").path)
        engine.onCreate(engine.surfaceHolder)
        val next = video("b.mp4")
        prefs.edit().putString("wallpaper_uri", next.path).commit()
        context.sendBroadcast(Intent("com.android.haki.wallpaper.ACTION_WALLPAPER_CHANGED"))
        idle()
        assertEquals(Uri.fromFile(next), engine.wallpaperItem!!.uri)
        assertEquals(Uri.fromFile(next), engine.player!!.currentMediaItem!!.localConfiguration!!.uri)
        // The same video again keeps the player that plays it.
        val playing = engine.player
        context.sendBroadcast(Intent("com.android.haki.wallpaper.ACTION_WALLPAPER_CHANGED"))
        idle()
        assertTrue(playing != null && playing === engine.player)
    }
}
