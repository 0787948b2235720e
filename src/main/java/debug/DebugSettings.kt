/*
 * Tells, through a static call, whether the ad environment runs in debug mode.
 */
package debug

import app.ads.config.HakiEnvironment

object DebugSettings {
    @JvmStatic
    fun isEnabled(): Boolean = HakiEnvironment.isDebug
}
