/*
 * Reuses the base renderer's GL setup and drawing, replacing only the two shader sources with GLSL
 * ES 3.00 ones.
 */
package app.wallpaper

import android.content.Context

/**
 * GlEs2Renderer with GLSL ES 3.00 shaders, for an OpenGL ES 3 context.
 */
class GlEs3Renderer(context: Context) : GlEs2Renderer(context) {

    /**
     * in and out replace attribute and varying, but the names stay the same, so the base class's
     * location lookups still match.
     */
    override val vertexShader = """
        #version 300 es
        uniform mat4 uMvp;
        uniform mat4 uTexMatrix;
        in vec4 aPosition;
        in vec4 aTexCoord;
        out vec2 vTexCoord;
        void main() {
            gl_Position = uMvp * aPosition;
            vTexCoord = (uTexMatrix * aTexCoord).xy;
        }
    """.trimIndent()

    /**
     * The ESSL3 extension provides samplerExternalOES in 3.00, and texture() replaces texture2D().
     */
    override val fragmentShader = """
        #version 300 es
        #extension GL_OES_EGL_image_external_essl3 : require
        precision mediump float;
        uniform samplerExternalOES sTexture;
        in vec2 vTexCoord;
        out vec4 fragColor;
        void main() {
            fragColor = texture(sTexture, vTexCoord);
        }
    """.trimIndent()
}
