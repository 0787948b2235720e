/*
 * Handles a loaded bitmap for one image entry of a text renderer. It reads the entry at index in
 * renderer.o and builds an n8.a_2 image span from the bitmap, sizes resolved through renderer.k,
 * an optional click action and accessibility data. It then places that span on one character of
 * the renderer's Spannable after dropping spans of type n8.b_2 there. When renderer.b is a Q7.s_2
 * the span is also recorded in its lists. renderer.q, if set, receives the edited text last.
 */
package app.render.style

import M8.I7_2
import M8.K7_2
import M8.w1_2
import android.text.Spannable
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

/**
 * 文本图片SpanBinder
 */
class TextImageSpanBinder(
    val data: M7.H0_2,
    private val index: Int,
) : m7.o_2(data.j_2) {

    override fun c(cachedBitmap: z7.a_2) {
        val renderer = data
        val spans = renderer.o[index] as K7_2
        val sb = renderer.n

        val drawable = cachedBitmap.bitmap
        val resources = renderer.m
        val sw = com.google.android.play.core.appupdate.b_2.e1(renderer.g, resources, renderer.e)

        val selectedSpans = spans.b
        val span = com.google.android.play.core.appupdate.b_2.U0(selectedSpans, resources, renderer.k)

        val primarySpan = spans.d
        val width = (primarySpan.a(renderer.k) as Number).toLong()
        // Clamps the resolved long to the Int range. If the bits from bit 31 up are all 0 or all 1
        // the value fits; otherwise it saturates, so 3_000_000_000 gives 1 after the shift and
        // becomes Int.MAX_VALUE.
        val clippedWidth = if ((width shr 31).let { high -> high == 0L || high == -1L }) {
            width.toInt()
        } else if (width > 0) {
            Int.MAX_VALUE
        } else {
            Int.MIN_VALUE
        }
        val layoutSize = renderer.a(sb, clippedWidth)

        val textUrl = spans.a
        val mHorizontalSpacing = renderer.h
        // Keeps ranges that have a non-null action and whose m to d interval covers the clamped
        // position. If more than one matches, an error goes to the view's error collector and the
        // first match is still used. A null list gives no action.
        val alignment = mHorizontalSpacing?.let {
            it.filter { v -> v.a != null }.let {
                it.filter { v ->
                    (v.m.a(renderer.k) as Number).toLong() <= clippedWidth &&
                        (v.d.a(renderer.k) as Number).toLong() > clippedWidth
                }
            }.also {
                if (it.size > 1) {
                    val error = Throwable("Two or more clickable ranges intersect.")
                    val divView = renderer.j_2
                    val errorCollectors = divView.viewComponent.a()
                    val dataTag = divView.dataTag
                    val errorCollector = errorCollectors.b(divView.divData, dataTag)
                    errorCollector.d.add(error)
                    errorCollector.b()
                }
            }.getOrNull(0)?.a
        }
        val c = alignment?.let { E0.c_2(4, renderer, it) }

        val accessibility: I7_2? = textUrl?.b
        // A missing accessibility entry maps to -1 and, like case 1, yields an empty type. Cases 2
        // to 5 take a value derived from the Button, ImageView or TextView class.
        val typeIndex = if (accessibility == null) -1 else M7.F0_2.`$SwitchMap$M8$A4_2`[accessibility.ordinal]
        var type = when (typeIndex) {
            -1, 1 -> ""
            2 -> kotlin.jvm.internal.y_2.a.b(Button::class.java).j()
            3 -> kotlin.jvm.internal.y_2.a.b(ImageView::class.java).j()
            4 -> kotlin.jvm.internal.y_2.a.b(TextView::class.java).j()
            5 -> kotlin.jvm.internal.y_2.a.b(ImageView::class.java).j()
            else -> throw NoWhenBranchMatchedException()
        }
        if (type == null) {
            type = ""
        }

        val uc2 = n8.a_2(
            renderer.l,
            drawable,
            sw,
            layoutSize,
            com.google.android.play.core.appupdate.b_2.U0(spans.h, resources, renderer.k),
            span,
            spans.e?.a(renderer.k) as Int?,
            com.google.android.play.core.appupdate.b_2.R0(spans.f.a(renderer.k) as w1_2),
            textUrl?.a?.a(renderer.k) as String?,
            type,
            c,
        )

        // Replace any image span already placed at this character
        val width2 = (primarySpan.a(renderer.k) as Number).toLong()
        val start = if ((width2 shr 31).let { high -> high == 0L || high == -1L }) {
            width2.toInt()
        } else if (width2 > 0) {
            Int.MAX_VALUE
        } else {
            Int.MIN_VALUE
        } + index
        val b2 = renderer.p
        // Adds the renderer.p entry for index, or 0 when p or that entry is absent. The span then
        // covers exactly one character, from b3 to b4.
        val b3 = (b2?.get(index) ?: 0) + start
        val b4 = b3 + 1
        val clickableSpans = sb.getSpans(b3, b4, n8.b_2::class.java)
        for (s in clickableSpans) {
            sb.removeSpan(s)
        }
        sb.setSpan(uc2, b3, b4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        (renderer.b as? Q7.s_2)?.let { r ->
            r.w.add(uc2)
            r.v.also { t ->
                if (uc2.d != null || uc2.f != null) {
                    t.add(uc2)
                }
            }.let { v ->
                val modelIndex = v.size - 1
                r.x.q(modelIndex, 0)
            }
        }
        // Runs after every span edit, so the callback sees the final text.
        renderer.q?.invoke(sb)
    }
}
