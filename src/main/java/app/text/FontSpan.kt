/*
 * Applies font feature settings (kind 0, value a String) or a Typeface (any other kind) the same
 * way for measuring and drawing. A value of the wrong type throws ClassCastException.
 */
package app.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontSpan(
    val value: Any,
    val kind: Int
) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) {
        when(kind) {
            0 -> paint.fontFeatureSettings = value as String
            else -> paint.typeface = value as Typeface
        }

    }
    override fun updateDrawState(paint: TextPaint) {
        when(kind) {
            0 -> paint.fontFeatureSettings = value as String
            else -> paint.typeface = value as Typeface
        }
    }
}
