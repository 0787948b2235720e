package app.shake

import android.content.Context
import app.data.wallpaper.WallpaperRepository
import com.wp5.MyApplication

/** The wallpapers the auto-changer worker picks from: the app's Room DAO. */
object WallpaperSourceInitializer {
    fun get(context: Context): WallpaperRepository = (context.applicationContext as MyApplication).wallpaperDao
}
