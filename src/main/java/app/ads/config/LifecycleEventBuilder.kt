/*
 * Fills the three custom analytics values for an app lifecycle event: a state label, then
 * available and total memory in megabytes, both taken from a MemoryInfo snapshot the caller has
 * already computed.
 */
package app.ads.config

import analytics.EventParams
import callbacks.AdResultCallback

class LifecycleEventBuilder(val snapshot: MemoryInfo, val stateCode: Int) : AdResultCallback {
    // stateCode 0 = background, anything else = foreground
    override fun invoke(params: EventParams) {
        // Both branches write the same memory fields, and only the label in custom_value_01
        // differs.
        when (stateCode) {
            0 -> {
                params.putString("custom_value_01", "state: BACKGROUND")
                params.putString("custom_value_02", "availableMemoryMB: ${snapshot.availableMemoryMB}MB")
                params.putString("custom_value_03", "totalMemoryMB: ${snapshot.totalMemoryMB}MB")
            }
            else -> {
                params.putString("custom_value_01", "state: FOREGROUND")
                params.putString("custom_value_02", "availableMemoryMB: ${snapshot.availableMemoryMB}MB")
                params.putString("custom_value_03", "totalMemoryMB: ${snapshot.totalMemoryMB}MB")
            }
        }
    }

}
