package app.ads.factory

import app.ads.session.AdLoadable
import app.installreferrer.LogTagDelegate
import timber.log.Timber

internal abstract class InlineFallbackAd(
    unit: AdLoadable,
    fallback: AdLoadable?,
) : FallbackAdUnit(unit, fallback), AdLoadable {
    /**
     * One fixed tag groups the logs of every inline fallback unit.
     */
    final override val log: Timber.Tree by LogTagDelegate("HakiInline")
}
