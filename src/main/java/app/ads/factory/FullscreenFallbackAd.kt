package app.ads.factory

import app.ads.session.AdAdapter
import app.installreferrer.LogTagDelegate
import timber.log.Timber

internal abstract class FullscreenFallbackAd(
    unit: AdAdapter,
    fallback: AdAdapter?,
) : FallbackAdUnit(unit, fallback), AdAdapter {

    /**
     * One fixed tag groups the logs of every fullscreen fallback unit.
     */
    final override val log: Timber.Tree by LogTagDelegate("HakiFullscreen")
}
