/*
 * Fetches the image at uri as a full-resolution bitmap through Glide using the app context, then
 * passes it with imageTarget to holder.e.
 */
package wallpaper.preview

import android.net.Uri
import app.ads.config.HakiContextProvider
import app.wallpaper.ImageTarget
import com.airbnb.epoxy.r_2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

/**
 * Loads the wallpaper bitmap with Glide and hands it to the holder.
 */
suspend fun loadWallpaperBitmapJob(uri: Uri, holder: r_2, imageTarget: ImageTarget) {
    try {
        val requestBuilder = Glide.with(HakiContextProvider.instance.appContext())
            .asBitmap()
            .load(uri)

        val future = requestBuilder.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        // get() blocks the calling thread until the load finishes. A failed load, or a failure in
        // holder.e, is swallowed, so the holder is simply not updated.
        val bitmap = future.get()
        holder.e(bitmap, imageTarget)
    } catch (_: Exception) {
    }
}
