package app.ads.session

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Set while a fullscreen ad is on screen.
 */
class ShowingFlag : AtomicBoolean(false)
