package utils

import android.content.Context
import app.message.showToast as appShowToast

/** A short toast (app.message.showToast). */
fun Context.showToast(message: String) = appShowToast(message)
