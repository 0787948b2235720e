/*
 * Applies a bitmap through the system WallpaperManager to the home screen, the lock screen, or
 * both.
 */
package wallpaper.preview

import android.app.WallpaperManager
import android.graphics.Bitmap
import app.ads.config.HakiContextProvider
import app.wallpaper.ImageTarget
import com.airbnb.epoxy.r_2

/** Sets bitmap as the wallpaper of the target screen(s). */
fun r_2.e(bitmap: Bitmap, target: ImageTarget) {
    // The application context comes from HakiContextProvider, so the call does not need an
    // activity.
    val manager = WallpaperManager.getInstance(HakiContextProvider.instance.appContext())
    // The when covers every ImageTarget. BOTH combines the two flags with a bitwise OR so one call
    // sets both screens.
    val which = when (target) {
        ImageTarget.HOME -> WallpaperManager.FLAG_SYSTEM
        ImageTarget.LOCK -> WallpaperManager.FLAG_LOCK
        ImageTarget.BOTH -> WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
    }
    // The null crop hint uses the whole bitmap, and true allows the wallpaper to be backed up.
    manager.setBitmap(bitmap, null, true, which)
}
