package h2

import android.view.View
import extensions.setSafeClickListener

/** Click listener that drops repeated clicks (within [interval] ms, default 600). */
fun View.custClick(interval: Int = 0, click: (View) -> Unit) =
    setSafeClickListener(interval = if (interval > 0) interval.toLong() else 600L, click = click)
