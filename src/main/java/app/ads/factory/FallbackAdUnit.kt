/*
 * Wraps a primary ad and an optional fallback behind the Ad interface, forwarding the unit id,
 * network, loading, pool refills and showing to the primary. When showing, the primary gets a
 * SessionCallback that carries this wrapper, which is how the fallback comes into play. Subclasses
 * only supply the log tree.
 */
package app.ads.factory

import app.ads.session.AdResultCallback
import app.ads.session.Ad
import app.ads.session.AdListener
import app.ads.session.AdRequest
import app.navigation.SessionCallback
import android.content.Context
import com.android.haki.ads.base.Network
import timber.log.Timber

abstract class FallbackAdUnit(
    protected val unit: Ad,
    val fallback: Ad?
) : Ad {

    protected abstract val log: Timber.Tree

    final override val unitId: String
        get() = unit.unitId

    /**
     * Only the primary is loaded here; this class never calls load on the fallback.
     */
    final override fun load() {
        log.v("[FALLBACK_LOAD] Unit details - network=${unit.network}, unitId=${unit.unitId}, type=${unit.type()}")
        unit.load()
    }

    final override val network: Network
        get() = unit.network

    final override fun show(
        context: Context?,
        request: AdRequest,
        listener: AdListener,
        callback: AdResultCallback
    ) {
        log.i("[FALLBACK_SHOW] Showing primary unit: ${unit.unitId} ${unit.type()}")
        // On the primary's end, SessionCallback kind 3 shows the fallback if the primary showed
        // nothing.
        unit.show(context, request, listener, SessionCallback(this, request, context, listener, callback, 3))
    }

    /**
     * Pool refills likewise reach only the primary.
     */
    override fun refillPool() = unit.refillPool()

    override fun logger(): Timber.Tree = log

    fun log(): Timber.Tree = log

    /**
     * Prefixes the primary's type with Haki and prints both units.
     */
    final override fun toString(): String {
        return "Haki${unit.type()}(unit=$unit, fallback=${fallback})"
    }
}
