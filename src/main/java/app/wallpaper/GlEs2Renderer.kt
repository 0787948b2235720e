/*
 * Renders a video wallpaper with OpenGL ES 2. For each new GL context, onSurfaceCreated builds the
 * program and an external texture, wraps it in a SurfaceTexture and Surface, and hands that
 * surface to the player on the main thread. Each decoded frame only raises a flag under the
 * renderer's lock; the next onDrawFrame latches it and draws one quad through a matrix that crops
 * and shifts it. Screen size, video size and offset are volatile fields set from the engine and
 * read each frame. release detaches and frees the surface pair; subclasses change only the shader
 * sources.
 */
package app.wallpaper

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.media3.exoplayer.ExoPlayer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the player's video: the player renders into a SurfaceTexture on an external-OES texture,
 * which is drawn on one quad, cropped to fill the screen and shifted by the parallax offset.
 * GLSL ES 1.00 shaders; GlEs3Renderer swaps in 3.00 ones.
 */
open class GlEs2Renderer(val context: Context) : WallpaperListener, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Compiled once per GL context in onSurfaceCreated. The attribute and uniform names must match
     * the location lookups there.
     */
    open val vertexShader = """
        uniform mat4 uMvp;
        uniform mat4 uTexMatrix;
        attribute vec4 aPosition;
        attribute vec4 aTexCoord;
        varying vec2 vTexCoord;
        void main() {
            gl_Position = uMvp * aPosition;
            vTexCoord = (uTexMatrix * aTexCoord).xy;
        }
    """.trimIndent()

    /**
     * The extension line and samplerExternalOES are needed because the video texture is bound to
     * GL_TEXTURE_EXTERNAL_OES, not GL_TEXTURE_2D.
     */
    open val fragmentShader = """
        #extension GL_OES_EGL_image_external : require
        precision mediump float;
        uniform samplerExternalOES sTexture;
        varying vec2 vTexCoord;
        void main() {
            gl_FragColor = texture2D(sTexture, vTexCoord);
        }
    """.trimIndent()

    val mainHandler = Handler(Looper.getMainLooper())

    // x, y, s, t of a triangle strip over the whole clip space
    val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        // The vertices are in strip order: bottom-left, bottom-right, top-left, top-right. Texture
        // t runs from 0 at the bottom to 1 at the top.
        put(floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f))
        // Rewinds after put so that reads start at the first vertex.
        position(0)
    }
    val mvpMatrix = FloatArray(16)
    /**
     * Stays identity until a frame is first latched, so texture coordinates pass through unchanged
     * before then.
     */
    val texMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /**
     * GL names and locations are valid only in the context onSurfaceCreated ran in, and they are
     * rebuilt when that context is recreated.
     */
    var program = 0
    var textureId = 0
    var positionLoc = 0
    var texCoordLoc = 0
    var mvpLoc = 0
    var texMatrixLoc = 0
    var samplerLoc = 0

    // GL thread and main thread both touch these, under the renderer's lock.
    var surfaceTexture: SurfaceTexture? = null
    var surface: Surface? = null
    var frameAvailable = false

    // Main thread only.
    var player: ExoPlayer? = null

    /**
     * Written from the engine's thread and read by the GL thread in updateMvp, so they are
     * volatile rather than locked.
     */
    @Volatile var screenWidth = 0
    @Volatile var screenHeight = 0
    @Volatile var videoWidth = 0
    @Volatile var videoHeight = 0
    @Volatile var offsetX = 0f
    @Volatile var offsetY = 0f

    /**
     * Runs on the GL thread each time a context is created, including after one is lost.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = buildProgram(vertexShader, fragmentShader)
        positionLoc = GLES20.glGetAttribLocation(program, "aPosition")
        texCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord")
        mvpLoc = GLES20.glGetUniformLocation(program, "uMvp")
        texMatrixLoc = GLES20.glGetUniformLocation(program, "uTexMatrix")
        samplerLoc = GLES20.glGetUniformLocation(program, "sTexture")

        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        // A SurfaceTexture can only feed an external-OES texture. Linear filtering and edge
        // clamping suit a video enlarged by the crop.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        val texture = SurfaceTexture(textureId)
        texture.setOnFrameAvailableListener(this)
        val videoSurface = Surface(texture)
        val oldTexture: SurfaceTexture?
        val oldSurface: Surface?
        synchronized(this) {
            // Swapping both fields in one locked step keeps onDrawFrame from seeing a new texture
            // with an old surface. The new texture has no frame yet, so frameAvailable is reset.
            oldTexture = surfaceTexture
            oldSurface = surface
            surfaceTexture = texture
            surface = videoSurface
            frameAvailable = false
        }
        // The player is used on the main thread; a surface from a lost GL context is released
        // once the player has the new one.
        mainHandler.post {
            player?.setVideoSurface(videoSurface)
            oldSurface?.release()
            oldTexture?.release()
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        resize(width, height)
    }

    /**
     * updateTexImage needs the GL context current, so the frame is latched here rather than in
     * onFrameAvailable. With no texture the whole frame is skipped, including the clear.
     */
    override fun onDrawFrame(gl: GL10?) {
        synchronized(this) {
            val texture = surfaceTexture ?: return
            if (frameAvailable) {
                frameAvailable = false
                // Only the newest frame is latched, so several arrivals between two draws collapse
                // into one update.
                texture.updateTexImage()
                // This transform corrects the orientation and crop of the decoder's buffer and
                // becomes uTexMatrix.
                texture.getTransformMatrix(texMatrix)
            }
        }
        // The screen is cleared to black each frame, so it stays black until the video size
        // arrives.
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Nothing is drawn until the video size is known.
        if (videoWidth == 0 || videoHeight == 0) {
            return
        }
        // Rebuilt each frame because size and offset can change at any time from another thread.
        updateMvp()

        GLES20.glUseProgram(program)
        quad.position(0)
        // A 16-byte stride is four floats per vertex. Positions start at float 0 and texture
        // coordinates at float 2 of the same buffer.
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(positionLoc)
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(texCoordLoc)
        GLES20.glUniformMatrix4fv(mvpLoc, 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Sampler unit 0 matches the glActiveTexture call above.
        GLES20.glUniform1i(samplerLoc, 0)
        // Four strip vertices give the quad's two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLoc)
        GLES20.glDisableVertexAttribArray(texCoordLoc)
    }

    /**
     * This can arrive on a thread other than the GL thread, so it only sets the flag under the
     * lock.
     */
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        synchronized(this) {
            frameAvailable = true
        }
    }

    override fun resize(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }

    override fun setOffset(x: Float, y: Float) {
        offsetX = x
        offsetY = y
    }

    override fun onVideoSize(width: Int, height: Int, rotation: Int) {
        // The decoder writes rotated frames, so a quarter turn swaps the sides.
        if (rotation == 90 || rotation == 270) {
            // Example: a clip stored as 1920x1080 with rotation 90 gives videoWidth 1080 and
            // videoHeight 1920.
            videoWidth = height
            videoHeight = width
        } else {
            videoWidth = width
            videoHeight = height
        }
    }

    /**
     * If the surface already exists, the player gets it now. Otherwise onSurfaceCreated posts it
     * later, so either call order works.
     */
    override fun onPlayerReady(player: ExoPlayer) {
        this.player = player
        // The lock is held only to read the field, and setVideoSurface runs outside it.
        synchronized(this) { surface }?.let { player.setVideoSurface(it) }
    }

    /**
     * Clearing the fields first makes onDrawFrame skip drawing. The surface is detached from the
     * player before it is released.
     */
    override fun release() {
        val oldTexture: SurfaceTexture?
        val oldSurface: Surface?
        synchronized(this) {
            oldTexture = surfaceTexture
            oldSurface = surface
            surfaceTexture = null
            surface = null
        }
        oldSurface?.let { player?.clearVideoSurface(it) }
        player = null
        oldSurface?.release()
        oldTexture?.release()
    }

    /**
     * Crops the video to fill the screen (centre crop), then enlarges it by PARALLAX_SCALE so a
     * shift by the offset shows no border.
     */
    fun updateMvp() {
        // Example: a 1080x1920 screen (aspect 0.5625) and a 1920x1080 video (aspect 1.778). The
        // video is wider, so scaleX = 1.778 / 0.5625 ≈ 3.16 and the quad overflows sideways around
        // the centre. Both scales stay 1 while the screen size is 0.
        var scaleX = 1f
        var scaleY = 1f
        if (screenWidth > 0 && screenHeight > 0) {
            val screenAspect = screenWidth.toFloat() / screenHeight
            val videoAspect = videoWidth.toFloat() / videoHeight
            if (videoAspect > screenAspect) {
                scaleX = videoAspect / screenAspect
            } else {
                scaleY = screenAspect / videoAspect
            }
        }
        Matrix.setIdentityM(mvpMatrix, 0)
        // Because the translation comes before the scale in the matrix, the quad is scaled about
        // its centre first and then shifted. The offset is therefore not multiplied by the scale.
        Matrix.translateM(mvpMatrix, 0, offsetX, offsetY, 0f)
        // Without crop, the edges reach ±1.15, so a shift of up to 0.15 still covers ±1.
        Matrix.scaleM(mvpMatrix, 0, scaleX * PARALLAX_SCALE, scaleY * PARALLAX_SCALE, 1f)
    }

    /**
     * A failed link deletes the program and throws with its log. After a successful link the
     * shaders are deleted, which only flags them while the program holds them.
     */
    fun buildProgram(vertexSource: String, fragmentSource: String): Int {
        val vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        val id = GLES20.glCreateProgram()
        GLES20.glAttachShader(id, vertex)
        GLES20.glAttachShader(id, fragment)
        GLES20.glLinkProgram(id)
        val status = IntArray(1)
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(id)
            GLES20.glDeleteProgram(id)
            throw RuntimeException("Could not link program: $log")
        }
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        return id
    }

    /**
     * Returns the shader name or throws with the compiler log; onSurfaceCreated does not catch
     * either exception.
     */
    fun compileShader(type: Int, source: String): Int {
        val id = GLES20.glCreateShader(type)
        GLES20.glShaderSource(id, source)
        GLES20.glCompileShader(id)
        val status = IntArray(1)
        GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(id)
            GLES20.glDeleteShader(id)
            throw RuntimeException("Could not compile shader: $log")
        }
        return id
    }

    companion object {
        // The parallax shift is at most 0.15 of clip space each way.
        const val PARALLAX_SCALE = 1.15f
    }
}
