/*
 * Draws text at size pixels. When measuring, kind 0 sets the same size, while other kinds stretch
 * glyphs sideways instead. For example, size 20 over a textSize of 10 gives textScaleX 2.
 */
package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.text.style.ParagraphStyle

class TextSizeSpan(
    val size: Int,
    val kind: Int
) : MetricAffectingSpan(), ParagraphStyle {

    override fun updateDrawState(paint: TextPaint) {
        paint.textSize = size.toFloat()
    }

    override fun updateMeasureState(paint: TextPaint) {
        if (kind == 0) {
            paint.textSize = size.toFloat()
        } else {
            paint.textScaleX = size / paint.textSize
        }
    }
}
