/*
 * Top-level entry that forwards the emulator check to DeviceUtils.isEmulator.
 */
package app.device

import android.content.Context
import app.utils.DeviceUtils

fun isEmulator(context: Context?): Boolean = DeviceUtils.isEmulator(context)
