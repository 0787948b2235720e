/*
 * Serializable wallpaper record whose getters map the primary and optional secondary URLs to files
 * in a wallpapers folder under the app's files directory. The download checks only test whether
 * those files exist.
 */
package com.wp5.data.model

import androidx.annotation.Keep
import app.ads.config.HakiContextProvider
import java.io.File
import java.io.Serializable

@kotlinx.serialization.Serializable
@Keep
data class WallpaperModel(
    val id: Int,
    val categoryId: Int?,
    val thumbnailUrl: String?,
    val primaryUrl: String,
    val secondaryUrl: String?,
    val tags: String?,
    val views: Long,
    val isLive: Boolean,
    val isDouble: Boolean,
    val isPremium: Boolean,
    val downloads: Long,
    val isTrending: Boolean,
    var isFavourite: Boolean = false
) : Serializable {

    val fileDir: File
        get() {
            val dir = File("${HakiContextProvider.getHakiApplication().filesDir}/wallpapers/")
            // Runs on every read, so any file lookup creates the folder first.
            if (!dir.exists()) dir.mkdirs()
            return dir
        }

    /**
     * Keeps the last path segment, e.g. a/b/c.jpg gives c.jpg, so URLs ending alike share one
     * file.
     */
    val fileName: String get() = primaryUrl.substringAfterLast("/")

    val fileDownloaded: File get() = File(fileDir, fileName)

    /**
     * A null secondaryUrl yields an empty name.
     */
    val fileSecondaryName: String get() = secondaryUrl?.substringAfterLast("/")?:""

    val fileSecondaryDownloaded: File get() = File(fileDir, fileSecondaryName)

    // Function to check if the file is downloaded
    fun isDownload() = File(fileDir, fileName).exists()

    // Function to check if both primary and secondary files are downloaded
    fun isDownloadDouble() = File(fileDir, fileName).exists() && File(fileDir, fileSecondaryName).exists()
}
