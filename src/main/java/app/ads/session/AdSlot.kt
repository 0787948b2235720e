package app.ads.session

import com.android.haki.ads.base.BaseAdPool
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One load of a pool's ad. The first load starts the network request; every load call waits (up
 * to its timeout) for the same result through settings.
 */
class AdSlot(val pool: BaseAdPool) {
    var session: AdSession? = null
    var loadedAt = 0L
    val loading = AtomicBoolean(false)
    var retryCount = 0
    var retryBaseDelay = 1000L
    var settings = CompletableDeferred<AdSession>()
    var request: AdRequest2 = AdRequest2()

    /** The request the slot loads with; the load starts here unless it already did. */
    fun attachRequest(request: AdRequest2) {
        this.request = request
        start(request)
    }

    /**
     * A slot still loading or holding a loaded, unshown ad younger than an hour is valid; a failed
     * or used one is not.
     */
    fun isValid(): Boolean {
        val current = session ?: return true
        return current.success && !current.finished && System.currentTimeMillis() - loadedAt < MAX_AGE_MS
    }

    fun load(timeout: Long, callback: (AdSession) -> Any?) {
        start(request)
        CoroutineScope(Dispatchers.Main).launch { loadWithTimeout(timeout, pool, { callback(it) }, this@AdSlot) }
    }

    fun reload(request: AdRequest2) {
        settings = CompletableDeferred()
        session = null
        start(request)
    }

    private fun start(request: AdRequest2) {
        if (session != null || !loading.compareAndSet(false, true)) return
        val visitor = CompositeAdVisitor()
        AdLoadCallback(pool, this, request, 0).invoke(visitor)
        pool.loadAd2(request, visitor)
    }

    override fun toString(): String = "AdSlot(pool=$pool, loading=${loading.get()}, session=$session)"

    companion object {
        const val MAX_AGE_MS = 3_600_000L
    }
}

typealias PooledAd = AdSlot
