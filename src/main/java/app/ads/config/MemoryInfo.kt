/*
 * Holds a snapshot of memory levels, trim level, and background state.
 */
package app.ads.config

data class MemoryInfo(
    val availableMemoryMB: Long,
    val totalMemoryMB: Long,
    val trimLevel: Int,
    val trimLevelName: String,
    val isLowMemory: Boolean,
    val isAppInBackground: Boolean
)
