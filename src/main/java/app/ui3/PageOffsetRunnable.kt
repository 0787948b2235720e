/*
 * Scales, fades and shifts a page by its offset: at 0 it is full size and opaque; at ±1 it has
 * scale 0.8 and alpha 0.5.
 */
package app.ui3

import android.view.View

class PageOffsetRunnable(val page: View, val offset: Float) :
    Runnable {
    override fun run() {
        page.apply {
            val scaleFactor = 0.8f + (1 - Math.abs(offset)) * 0.2f
            scaleX = scaleFactor
            scaleY = scaleFactor
            alpha = 0.5f + (1 - Math.abs(offset)) * (1f - 0.5f)
            // Moves the page against the sign of its offset by 30% of its width; for example,
            // offset 0.5 on a 1000 px page gives -150.
            translationX = -width * 0.3f * offset
        }
    }

}
