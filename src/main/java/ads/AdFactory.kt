package ads

import app.ads.HakiSdk
import app.ads.session.Ad
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import timber.log.Timber

/**
 * Builds a placement's ad from a placement config the app filled in itself.
 */
object AdFactory {
    private val log: Timber.Tree by LogTagDelegate("HakiAdFactory")

    fun logger(): Timber.Tree = log

    fun provider(): AdFactory = this

    /** The ad HakiSdk.createPlacement builds for the config's settings. */
    fun create(config: Placement): Ad = HakiSdk.createPlacement(
        config.placementId,
        config.adType.value,
        config.enabled.value,
        config.network.value,
        config.unitId.value.ifBlank { null },
        config.frequency.value.takeIf { it >= 0 },
    )
}
