package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.wallpaper.GLWallpaperEngine
import app.wallpaper.PlayerTask

/**
 * Registered by GLWallpaperEngine for com.android.haki.wallpaper.ACTION_WALLPAPER_CHANGED. Each
 * broadcast runs PlayerTask in the given kind on the engine; the engine passes 2, the reload.
 */
class WallpaperChangeReceiver(val engine: GLWallpaperEngine, val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PlayerTask(engine, kind).run()
    }
}
