package app.extensions

import android.content.res.Resources
import android.view.View
import extensions.setSafeClickListener

fun View.debounceClick(click: (View) -> Unit) = setSafeClickListener(click = click)

/** dp to px with the system display density. */
fun Float.toPx(): Float = this * Resources.getSystem().displayMetrics.density
