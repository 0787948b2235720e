package app.ads.util

import android.content.Context
import app.utils.applicationMetaData
import app.utils.isDebuggableApp

fun isDebuggable(context: Context): Boolean = context.isDebuggableApp()

/** A boolean meta-data value of the app's manifest, or default when absent. */
fun getMetaData(context: Context, key: String, default: Boolean): Boolean =
    applicationMetaData(context)?.let { if (it.containsKey(key)) it.getBoolean(key, default) else default } ?: default
