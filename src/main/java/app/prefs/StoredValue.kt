package app.prefs

import android.content.Context
import app.utils.manifestMetaData

/** The app's manifest meta-data value of key, or default when absent. */
fun Context.getStoredValue(key: String, default: String): String = manifestMetaData(this, key, default)
