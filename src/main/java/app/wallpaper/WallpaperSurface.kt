package app.wallpaper

import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import com.android.haki.wallpaper.GLWallpaperService

class WallpaperSurface(
    val engine: GLWallpaperEngine, 
    context: GLWallpaperService
) : GLSurfaceView(context) {

    fun detach() {
        onDetachedFromWindow()
    }

    /**
     * GL renders into the wallpaper engine's surface, since this view has no window.
     */
    override fun getHolder(): SurfaceHolder {
        return engine.getSurfaceHolder()
    }
}
