package app.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** The activity this context is or wraps, or null. */
fun Context.resolveActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/** True while the activity is neither finishing nor destroyed. */
val Activity.isAlive: Boolean
    get() = !isFinishing && !isDestroyed

/** A string meta-data value of the app's manifest, or default. */
fun manifestMetaData(context: Context, key: String, default: String): String {
    val value = applicationMetaData(context)?.get(key) ?: return default
    return value.toString()
}

internal fun applicationMetaData(context: Context): android.os.Bundle? = try {
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
} catch (e: PackageManager.NameNotFoundException) {
    null
}

fun appVersionName(context: Context): String = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

fun Context.isDebuggableApp(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
