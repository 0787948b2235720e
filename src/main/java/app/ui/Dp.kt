package app.ui

import android.content.res.Resources

/** dp to px with the system display density. */
val Float.dp: Float get() = this * Resources.getSystem().displayMetrics.density
