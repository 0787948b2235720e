/*
 * Forces lines covered by the span to lineHeight and adds topPadding above the line where the span
 * starts. chooseHeight runs for each line in turn. The first line at or after the span start saves
 * its font metrics, and later lines restore them until a line holding a newline clears inSpan.
 * Lines wholly inside the span are resized, but partly overlapping lines are resized only when
 * lineHeight exceeds threshold.
 */
package app.text

import android.graphics.Paint
import android.text.Spanned
import android.text.style.LineHeightSpan
import kotlin.math.roundToInt

class PaddedLineHeightSpan(
    val topPadding: Int,
    val lineHeight: Int,
    val threshold: Int
) : LineHeightSpan {

    /**
     * The saved values hold -1 until the first line of the span saves real metrics.
     */
    var inSpan = false
    var savedTop = -1
    var savedAscent = -1
    var savedDescent = -1
    var savedBottom = -1

    /**
     * Scales descent by lineHeight over the original height and keeps top and bottom offsets. For
     * ascent -20, descent 5, top -24, bottom 7 and lineHeight 30, the scale is 1.2, which gives
     * descent 6, ascent -24, top -28 and bottom 8.
     */
    fun applyLineHeight(fmi: Paint.FontMetricsInt) {
        if (lineHeight <= 0) return

        val originalHeight = fmi.descent - fmi.ascent
        val extraTop = fmi.top - fmi.ascent
        val extraBottom = fmi.bottom - fmi.descent

        if (originalHeight <= 0) return

        val scale = (lineHeight * 1f) / originalHeight
        val newDescent = (fmi.descent * scale).roundToInt()
        fmi.descent = newDescent
        fmi.ascent = newDescent - lineHeight
        fmi.top = fmi.ascent + extraTop
        fmi.bottom = newDescent + extraBottom
    }


    override fun chooseHeight(text: CharSequence, start: Int, end: Int, starti: Int, i: Int, fm: Paint.FontMetricsInt) {
        val spanned = text as? Spanned ?: return
        val spanStart = spanned.getSpanStart(this)
        val spanEnd = spanned.getSpanEnd(this)

        if (inSpan) {
            // restore saved metrics for subsequent lines without recalculating
            fm.top = savedTop
            fm.ascent = savedAscent
            fm.descent = savedDescent
            fm.bottom = savedBottom
        } else if (start >= spanStart) {
            inSpan = true
            savedTop = fm.top
            savedAscent = fm.ascent
            savedDescent = fm.descent
            savedBottom = fm.bottom
        }

        if (start <= spanEnd && spanStart <= end) {
            if (start >= spanStart && end <= spanEnd)
                applyLineHeight(fm)
            else if (lineHeight > threshold)
                applyLineHeight(fm)
        }

        // Only the line that holds the span's start gets the padding, by raising both top and
        // ascent.
        if (start <= spanStart && spanStart <= end) {
            // أول لاين → أضف padding في الأعلى
            if (topPadding > 0) {
                fm.top -= topPadding
                fm.ascent -= topPadding
            }
        }

        // reset when the line ends with a line break
        val line = text.subSequence(start, end).toString()
        if (line.contains("\n")) {
            inSpan = false
        }
    }
}
