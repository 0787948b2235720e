package app.shake

/**
 * How hard the device must be shaken: the acceleration (in g, gravity included, so about 1 at
 * rest) a shake must pass.
 */
enum class ShakeSensitivity(val threshold: Float) {
    LOW(3.5f),
    MEDIUM(2.7f),
    HIGH(2.0f),
}
