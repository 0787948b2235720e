/*
 * Fills the three custom analytics values for a memory trim event: a label chosen by the level
 * index, then available and total memory converted from bytes to megabytes. The caller turns the
 * system trim constant into this index, so the raw constant is not passed in here.
 */
package app.ads.config

import android.app.ActivityManager
import analytics.EventParams
import callbacks.AdResultCallback

/**
 * Holds the MemoryInfo by reference and reads availMem and totalMem only when invoke runs.
 */
class TrimEventBuilder(val level: Int, val memoryInfo: ActivityManager.MemoryInfo) : AdResultCallback {
    // level is an index: 0 = RUNNING_MODERATE, 1 = RUNNING_LOW, 2 = RUNNING_CRITICAL,
    // 3 = UI_HIDDEN, 4 = BACKGROUND, 5 = MODERATE, anything else = COMPLETE
    override fun invoke(params: EventParams) {
        // Only custom_value_01 changes between branches, and the memory lines are identical in
        // each.
        when (level) {
            0 -> {
              
                // The labels use the full TRIM_MEMORY_ constant names, unlike the shorter names
                // that getTrimLevelName returns.
                params.putString("custom_value_01", "level: TRIM_MEMORY_RUNNING_MODERATE")
                // Dividing twice by 1024 truncates at each step, so 3,000,000,000 bytes become
                // 2,929,687 KB and then 2,861 MB.
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
                
            }
            1 -> {
                params.putString("custom_value_01", "level: TRIM_MEMORY_RUNNING_LOW")
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
                
               
            }
            2 -> {
                params.putString("custom_value_01", "level: TRIM_MEMORY_RUNNING_CRITICAL")
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
              

            }
            3 -> {
                params.putString("custom_value_01", "level: TRIM_MEMORY_UI_HIDDEN")
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
               

            }
            4 -> {
                params.putString("custom_value_01", "level: TRIM_MEMORY_BACKGROUND")
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
              
            }

            5 -> {
                params.putString("custom_value_01", "level: TRIM_MEMORY_MODERATE")
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
            
            }

            else ->  {
                // Index 6 lands here, and so would any out-of-range index, which would then be
                // labelled COMPLETE.
                params.putString("custom_value_01", "level: TRIM_MEMORY_COMPLETE")
                params.putString("custom_value_02", "availableMemoryMB: " + (memoryInfo.availMem / 1024 / 1024)+"MB")
                params.putString("custom_value_03", "totalMemoryMB: " + (memoryInfo.totalMem / 1024 / 1024)+"MB")
               
            }
        }
    }

}
