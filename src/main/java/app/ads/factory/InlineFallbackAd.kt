/*
 * Inline counterpart of the fullscreen wrapper: it logs under the HakiInline tag and sends
 * showInline through the shared show path, so inline slots follow the same primary-then-fallback
 * flow.
 */
package app.ads.factory

import app.ads.session.AdLoadable
import app.installreferrer.LogTagDelegate
import timber.log.Timber

abstract class InlineFallbackAd(
    unit: AdLoadable,
    fallback: AdLoadable?,
) : FallbackAdUnit(unit, fallback), AdLoadable {
    final override val log: Timber.Tree by LogTagDelegate("HakiInline")

    override fun showInline(context: android.content.Context?, request: app.ads.session.AdRequest2, listener: app.ads.session.AdListener2, callback: app.ads.session.AdResultCallback) =
        show(context, request, listener, callback)
}
