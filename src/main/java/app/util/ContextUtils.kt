package app.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.utils.resolveActivity

object ContextUtils {
    fun findActivity(context: Context): Activity? = context.resolveActivity()

    /** Shows the message as a toast on the activity, or does nothing without one. */
    fun showMessage(activity: Activity?, message: String) {
        activity ?: return
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

fun findActivity(context: Context): Activity? = context.resolveActivity()
