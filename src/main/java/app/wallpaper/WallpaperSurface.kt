package app.wallpaper

import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import com.android.haki.wallpaper.GLWallpaperService

class WallpaperSurface(
    val engine: GLWallpaperEngine, 
    context: GLWallpaperService
) : GLSurfaceView(context) {

    init {
        // GLSurfaceView's constructor registers with getHolder() before engine is set, so the
        // view joins the engine's holder here to get its surface callbacks.
        engine.getSurfaceHolder().addCallback(this)
    }

    fun detach() {
        onDetachedFromWindow()
    }

    /**
     * GL renders into the wallpaper engine's surface, since this view has no window.
     */
    override fun getHolder(): SurfaceHolder {
        // engine is still null while GLSurfaceView's constructor runs.
        return engine?.getSurfaceHolder() ?: super.getHolder()
    }
}
