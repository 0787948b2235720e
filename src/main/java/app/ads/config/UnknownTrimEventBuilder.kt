/*
 * Fills the trim event fields for a level outside the seven known constants and keeps the raw
 * number in the label, so 42 gives "level: UNKNOWN(42)", with memory shown in megabytes.
 */
package app.ads.config

import android.app.ActivityManager
import analytics.EventParams
import callbacks.AdResultCallback

class UnknownTrimEventBuilder(
    val level: Int,
    val memoryInfo: ActivityManager.MemoryInfo
) : AdResultCallback {
    override fun invoke(params: EventParams) {
        params.putString("custom_value_01", "level: UNKNOWN($level)")
        params.putString("custom_value_02", "availableMemoryMB: ${memoryInfo.availMem / 1024 / 1024}MB")
        params.putString("custom_value_03", "totalMemoryMB: ${memoryInfo.totalMem / 1024 / 1024}MB")
    }

}
