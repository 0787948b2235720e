package app.ads.config

/**
 * Band of available memory, checked before an ad is built.
 */
sealed class MemoryState

/** Below 20 MB: no ad at all. */
data class MemoryEmergencyState(val availableMb: Long) : MemoryState()

/** 20 to 49 MB. */
data class MemoryCriticalState(val availableMb: Long) : MemoryState()

/** 50 to 79 MB. */
object MemoryLowState : MemoryState()

/** 80 MB or more. */
object MemoryNormalState : MemoryState()
