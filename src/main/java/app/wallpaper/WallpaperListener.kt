package app.wallpaper

import android.opengl.GLSurfaceView
import androidx.media3.exoplayer.ExoPlayer

/**
 * The renderer GLWallpaperEngine drives: GL callbacks come from its WallpaperSurface, the rest
 * from the engine on the main thread.
 */
interface WallpaperListener : GLSurfaceView.Renderer {

    /** Size of the wallpaper surface in pixels. */
    fun resize(width: Int, height: Int)

    /** Parallax shift in clip-space units, 0 at the centre page. */
    fun setOffset(x: Float, y: Float)

    /** Size and rotation of the video as stored in the file. */
    fun onVideoSize(width: Int, height: Int, rotation: Int)

    /** The player whose video frames are drawn. */
    fun onPlayerReady(player: ExoPlayer)

    /** Drops the video surface; the engine releases the player itself. */
    fun release()
}
