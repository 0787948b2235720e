/*
 * Runs one of three jobs on a wallpaper engine, chosen by mode: 0 builds a muted ExoPlayer for the
 * engine's wallpaper item, passes the video's width, height and rotation to the renderer and
 * starts playback; 1 releases the player; any other value reloads the wallpaper item and, if it
 * changed, posts a release task and then a start task to the engine's main handler. The task reads
 * and writes the engine's wallpaperItem, player and renderer fields directly.
 */
package app.wallpaper

import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

class PlayerTask(val engine: GLWallpaperEngine, val mode: Int) : Runnable {
    
    override fun run() {
        val context = engine
        when (mode) {
            0 -> {
                // Start player logic
                 val wallpaperFile = context.wallpaperItem
                val logTag = context.logTag
                if (wallpaperFile == null) {
                    Log.e(logTag, "Cannot start player: wallpaper file not found")
                    return
                }

                // An existing player is released first, so the engine never holds two players at
                // once.
                if (context.player != null) {
                    context.releasePlayer()
                }
                Log.d(logTag, "Player starting")

                val hostContext = context.hostContext

                // Create the player instance directly
                val wallpaperPlayer = ExoPlayer.Builder(hostContext).build()

                // Configure track selection parameters and playback settings of the new player
                val trackParamBuilder = wallpaperPlayer.trackSelectionParameters.buildUpon()
                trackParamBuilder.setTrackTypeDisabled(1, true)
                wallpaperPlayer.trackSelectionParameters = trackParamBuilder.build()
                wallpaperPlayer.volume = 0f
                wallpaperPlayer.repeatMode = 2

                // Stored before the metadata read; a failed read leaves the size at 0 and the
                // player still starts.
                context.player = wallpaperPlayer

                // Extract video size from file metadata (not from player)
                val uri = context.wallpaperItem!!.uri
                var vidRotation = 0
                var vidWidth = 0
                var vidHeight = 0
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(hostContext, uri)
                    val rotStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    // A missing key falls back to 0. A non-numeric value or unreadable file is
                    // logged, and finally still releases the retriever.
                    vidRotation = Integer.parseInt(rotStr ?: "0")
                    val widStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    vidWidth = Integer.parseInt(widStr ?: "0")
                    val hStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    vidHeight = Integer.parseInt(hStr ?: "0")
                } catch (e: Exception) {
                    Log.e(logTag, "Cannot read video metadata", e)
                } finally {
                    retriever.release()
                }

                // The renderer gets the video size before the player, and gets zeros if the
                // metadata read failed; nothing is sent when the renderer is null.
                context.renderer?.onVideoSize(vidWidth, vidHeight, vidRotation)

                // Set player on renderer and start playback
                context.renderer?.let { it.onPlayerReady(context.player!!) }
                // Uses the player just stored on the engine; the media source is set only after
                // the renderer has been given it.
                context.player?.let {
                    val dataSourceFactory = DefaultDataSource.Factory(hostContext)
                    val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSourceFactory)
                    val videoUri = context.wallpaperItem!!.uri
                    // The MIME type is always given as video/mp4, whatever the item's URI points
                    // to.
                    val mediaItem = MediaItem.Builder().setUri(videoUri).setMimeType("video/mp4").build()
                    val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
                    val mediaSources = listOf(mediaSource)
                    it.setMediaSources(mediaSources)
                    it.prepare()
                    it.playWhenReady = true
                }
            }
            1 -> {
                // Release player logic
                context.releasePlayer()
            }
            else -> {
                // Refresh wallpaper logic
                 val flags = GLWallpaperEngine.DEFAULT_FLAGS
                val handler = context.mainHandler

                val newFile = context.loadWallpaperItem()
                // Returning here leaves the current player running.
                if (newFile == null || context.wallpaperItem == context.loadWallpaperItem()) {
                    return
                }

                // The release is posted ahead of the start task below on the same handler, so it
                // runs first and the new player does not get released.
                handler.post(PlayerTask(context, 1))

                // The item is replaced only after the release is queued; the start task later
                // reads this new value.
                context.wallpaperItem = context.loadWallpaperItem()

                 val sv = context.surfaceView
                val logTag = context.logTag
                if (sv == null || context.renderer == null) {
                    Log.d(logTag, "Surface or Renderer not ready, creating...")
                    // setupGlSurface may create the renderer, which is why the renderer is checked
                    // again below instead of reusing this result.
                    context.setupGlSurface()
                }

                if (context.renderer != null) {
                    Log.d(logTag, "Renderer exists, starting player.")
                    handler.post(PlayerTask(context, 0))
                } else {
                     // Without a renderer no start task is posted, so after the release above no
                     // player is running.
                     Log.w(logTag, "Renderer not available when trying to reload wallpaper.")
                }
            }
        }
    }
}
