package app.ads.session

/**
 * Receives the session an ad request ends with.
 */
typealias AdResultCallback = (AdSession) -> Any?
