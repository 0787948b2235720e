package app.ads.factory

import app.ads.callback.AdResultCallback
import app.ads.session.Ad
import app.ads.session.AdError
import app.ads.session.AdListener
import app.ads.session.AdRequest
import app.navigation.SessionCallback
import android.content.Context
import com.android.haki.ads.base.Network
import timber.log.Timber

/**
 * Takes unit id, network and loading from the primary `unit`. `fallback` is only used when showing
 * the primary fails.
 */
internal abstract class FallbackAdUnit(
    protected val unit: Ad,
    protected val fallback: Ad?
) : Ad {

    protected abstract val log: Timber.Tree

    final override val unitId: String
        get() = unit.unitId

    final override fun load() {
        log.v("[FALLBACK_LOAD] Unit details - network=${unit.network}, unitId=${unit.unitId}, type=${unit.type()}")
        // Only the primary is loaded here. The fallback is never loaded by this class.
        unit.load()
    }

    final override val network: Network
        get() = unit.network

    final override fun show(
        context: Context?,
        request: AdRequest,
        listener: AdListener,
        callback: AdResultCallback?
    ) {
        log.i("[FALLBACK_SHOW] Showing primary unit: ${unit.unitId} ${unit.type()}")
        unit.show(context, request, listener, object : SessionCallback (
            request = request,
            context = context,
            adListener = listener,
            callback = callback
        ) {
            // The parent handling runs first. Then the fallback is shown once with the original
            // listener and callback, and a fallback failure is not chained any further.
            override fun onAdFailedToShow(error: AdError) {
                super.onAdFailedToShow(error)
                log.e("[FALLBACK_SHOW] Failed to show primary unit: ${unit.unitId} ${unit.type()}")
                fallback?.show(context, request, listener, callback)
            }
        })
    }

    final override fun toString(): String {
        return "Haki${unit.type()}(unit=$unit, fallback=${fallback})"
    }
}
