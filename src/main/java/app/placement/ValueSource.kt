package app.placement

/**
 * Where a placement setting came from, highest priority first.
 */
enum class ValueSource {
    SYSTEM_AWARENESS,
    REMOTE_PLACEMENT_1,
    REMOTE_PLACEMENTS,
    LOCAL_PLACEMENTS,
    DEFAULT,
}
