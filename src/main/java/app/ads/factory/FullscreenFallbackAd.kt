/*
 * Fullscreen flavour of the fallback wrapper: it logs under the HakiFullscreen tag and routes
 * showFullscreen into the shared show path, so fullscreen requests get the same
 * primary-then-fallback handling.
 */
package app.ads.factory

import app.ads.session.AdAdapter
import app.installreferrer.LogTagDelegate
import timber.log.Timber

abstract class FullscreenFallbackAd(
    unit: AdAdapter,
    fallback: AdAdapter?,
) : FallbackAdUnit(unit, fallback), AdAdapter {

    final override val log: Timber.Tree by LogTagDelegate("HakiFullscreen")

    override fun showFullscreen(context: android.content.Context?, request: app.ads.session.AdRequest2, listener: app.ads.session.AdListener2, callback: app.ads.session.AdResultCallback) =
        show(context, request, listener, callback)
}
