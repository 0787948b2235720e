/*
 * Runs as a WorkManager coroutine job that picks one of the user's selected wallpapers by how much
 * time has passed and applies it. It reads the last save time, the interval and the selected ids
 * from AppPreferences, then filters the wallpaper source's list down to those ids. It walks that
 * list back and forth, so each elapsed interval moves one position. A live-wallpaper flag in the
 * input data decides whether the chosen file's path is only stored in SharedPreferences or set
 * directly as the lock and home images through WallpaperManager. An empty selection, a missing
 * file or a thrown exception ends in failure.
 */
package com.wp5.workers

import android.app.WallpaperManager
import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.core.AppPreferences
import app.shake.WallpaperSourceInitializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AutoChangerWorker(
    appContext: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(appContext, workerParams) {

    private val wallpaperManager = WallpaperManager.getInstance(appContext)
    /**
     * Resolved lazily, on first use inside doWork, rather than when the worker is constructed.
     */
    private val wallpaperSource by lazy { WallpaperSourceInitializer.get(appContext) }
    override suspend fun doWork(): Result {
        return try {
            Timber.d("AutoChangerWorker started")

            val now = System.currentTimeMillis()
            val lastTime = AppPreferences.lastTimeAutoChanger
            val duration = AppPreferences.autoChangerDuration
            // Comes from the work's input data; when it is absent the static-wallpaper branch
            // runs.
            val isUsingLiveWallpaper = inputData.getBoolean("is_using_live_wallpaper", false)

            Timber.d("Current time: $now, Last time: $lastTime, Duration: $duration")

            val delta = (now - lastTime)
            // Counts whole durations since the save, whose time stays in lastTimeAutoChanger. A zero
            // duration makes this Long division throw, and the outer catch then returns failure.
            var index = (delta / duration).toInt()

            val selectedWallpaperIds = AppPreferences.autoChangerWallpaperIds
            Timber.d("Selected wallpaper IDs: $selectedWallpaperIds")

            if (selectedWallpaperIds.isEmpty()) {
                Timber.e("No wallpaper IDs selected in preferences")
                return Result.failure()
            }

            // Lấy tất cả wallpapers và filter theo IDs đã chọn
            val allWallpapers = wallpaperSource.getWallpapers()
            val wallpapers = allWallpapers.filter { it.id in selectedWallpaperIds }

            Timber.d("Found ${wallpapers.size} wallpapers from ${selectedWallpaperIds.size} selected IDs")

            if (wallpapers.isEmpty()) {
                Timber.e("No wallpapers found in database for selected IDs")
                return Result.failure()
            }

            // Tính toán index cho wallpaper phù hợp
            index = if (wallpapers.size > 1) index % (wallpapers.size * 2 - 2) else 0
            if (index >= wallpapers.size) {
                index = wallpapers.size - 1 - (index - wallpapers.size + 1)
            }

            // A negative count, from a current time earlier than lastTime, stays negative through
            // the step above, so getOrNull returns null and the last wallpaper is used.
            val wallpaper = wallpapers.getOrNull(index) ?: wallpapers.last()
            Timber.d("Setting wallpaper index $index: ${wallpaper.primaryUrl}")

            // Kiểm tra file có tồn tại không
            if (!wallpaper.fileDownloaded.exists()) {
                Timber.e("Wallpaper file does not exist: ${wallpaper.fileDownloaded.path}")
                return Result.failure()
            }

            if (isUsingLiveWallpaper) {
                val context = applicationContext
                WallpaperManager.getInstance(context)
                val sharedPreferences = context.getSharedPreferences("HAKI_WALLPAPER", Context.MODE_PRIVATE)
                val uri = Uri.fromFile(wallpaper.fileDownloaded)
                // Lưu đường dẫn file vào SharedPreferences
                var savedUri: String? = uri.toString()
                if (uri.scheme == "file") {
                    savedUri = uri.path
                }
                println("Saved URI: $savedUri")
                // apply() writes asynchronously, so the worker reports success without waiting for
                // the write to reach disk.
                sharedPreferences.edit().putString("wallpaper_uri", savedUri).apply()
            } else {
                val lockFile = wallpaper.fileDownloaded
                // Double wallpapers use their secondary file for the home screen; otherwise both
                // screens share the same file.
                val homeFile = if (wallpaper.isDouble) {
                    wallpaper.fileSecondaryDownloaded
                } else {
                    wallpaper.fileDownloaded
                }

                Timber.d("Setting static wallpaper - Lock: ${lockFile.name}, Home: ${homeFile.name}")

                // Lock and home are set in separate try blocks, so a failure on one does not stop
                // the other; such errors are only logged and the work still returns success.
                try {
                    withContext(Dispatchers.IO) {
                        lockFile.inputStream().use {
                            // A null crop hint applies the whole image, and true allows the
                            // wallpaper to be included in backups.
                            wallpaperManager.setStream(it, null, true, WallpaperManager.FLAG_LOCK)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

                try {
                    withContext(Dispatchers.IO) {
                        homeFile.inputStream().use {
                            wallpaperManager.setStream(it, null, true, WallpaperManager.FLAG_SYSTEM)
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            Timber.d("AutoChangerWorker completed successfully")
            Result.success()

        } catch (e: Exception) {
            Timber.e(e, "AutoChangerWorker failed with exception")
            Result.failure()
        }
    }
}
