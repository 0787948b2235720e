package app.ads.session

/**
 * How a request is used: shown now, or only preloaded for a later show.
 */
enum class RequestMode {
    SHOW,
    PRELOAD,
}
