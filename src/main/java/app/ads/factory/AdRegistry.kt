package app.ads.factory

import app.ads.session.Ad
import app.installreferrer.LogTagDelegate
import java.util.concurrent.ConcurrentHashMap

/**
 * The ads AdFactory built, one per network, type and unit id.
 */
object AdRegistry {
    val cache = ConcurrentHashMap<String, Ad>()
    val logDelegate = LogTagDelegate("HakiAdFactory")
}
