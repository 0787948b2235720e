/*
 * Downloads a wallpaper's primary file, and the secondary file of a double wallpaper, on the IO
 * dispatcher, streaming each into a ".part" file that is renamed to its target once complete.
 * Progress is reported on the main dispatcher, with a double wallpaper's two downloads sharing the
 * 0 to 100 range.
 */
package com.wp5.screen.preview

import android.content.Context
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads a wallpaper's file into app storage (WallpaperModel.fileDownloaded). */
object SetsHelper {
    /**
     * Fetches the wallpaper's primary file (and the secondary one of a double wallpaper), telling
     * onProgress the percentage done; gives the primary file, or null when a download failed.
     */
    suspend fun downloadWallpaperWithProgress(context: Context, wallpaper: WallpaperModel, onProgress: (Int) -> Unit): File? =
        withContext(Dispatchers.IO) {
            try {
                val secondary = wallpaper.secondaryUrl
                // Two parts only when the wallpaper is double and has a secondary URL; that same
                // condition makes the non-null assertion below hold.
                val parts = if (wallpaper.isDouble && secondary != null) 2 else 1
                // Each part's percentage is scaled into its half: at 60% of the primary the caller
                // sees 30, and at 40% of the secondary 50 + 20 = 70; a single part passes through
                // unchanged.
                download(wallpaper.primaryUrl, wallpaper.fileDownloaded) { onProgressOnMain(onProgress, it / parts) }
                if (parts == 2) download(secondary!!, wallpaper.fileSecondaryDownloaded) { onProgressOnMain(onProgress, 50 + it / 2) }
                wallpaper.fileDownloaded
            } catch (e: Exception) {
                // Any failure deletes the primary target and returns null.
                wallpaper.fileDownloaded.delete()
                null
            }
        }

    private suspend fun onProgressOnMain(onProgress: (Int) -> Unit, percent: Int) =
        withContext(Dispatchers.Main) { onProgress(percent) }

    private suspend fun download(url: String, target: File, onProgress: suspend (Int) -> Unit) {
        target.parentFile?.mkdirs()
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) throw java.io.IOException("HTTP ${connection.responseCode} for $url")
            val total = connection.contentLengthLong
            val partial = File(target.path + ".part")
            connection.inputStream.use { input ->
                partial.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    var done = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // With an unknown or zero length no intermediate progress is sent, only
                        // the 100 after the rename; done * 100 is computed in Long, so large files
                        // do not overflow.
                        if (total > 0) onProgress((done * 100 / total).toInt())
                    }
                }
            }
            if (!partial.renameTo(target)) throw java.io.IOException("could not move ${partial.name}")
            onProgress(100)
        } finally {
            connection.disconnect()
        }
    }
}
