/*
 * Gives short names for finding a context's activity and for checking an activity.
 */
package util

import android.app.Activity
import android.content.Context
import app.utils.isAlive
import app.utils.resolveActivity

fun Context.findActivity(): Activity? = resolveActivity()

fun Activity.isValid(): Boolean = isAlive
