/*
 * Holds a mutable debug flag, false by default, plus a tagged logger.
 */
package app.ads.config

import app.installreferrer.LogTagDelegate
import timber.log.Timber

object HakiEnvironment {
    var isDebug: Boolean = false
    val log: Timber.Tree by LogTagDelegate("HakiEnvironment")
}
