/*
 * Keeps a queue of prepared ad slots for one unit, which callers draw from and give back.
 * refillPool removes invalid slots and tops the queue up to a size chosen by ad type. pollSlot
 * purges and hands out the head slot. putSlot, its delayed form and recycleSlot return slots, and
 * putSlot rejects a slot that is already queued. The queue is concurrent because slots may be
 * returned from a background coroutine, and refills are skipped while the current time is before
 * disabledUntil.
 */
package com.android.haki.ads.base

import android.os.Bundle
import app.ads.config.HakiSettings
import app.ads.session.Ad
import app.ads.session.AdRequest2
import app.ads.session.AdSlot
import app.ads.session.BannerAd
import app.ads.session.CompositeAdVisitor
import app.analytics.Analytics
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class BaseAdPool(
    final override val unitId: String,
) : Ad {

    /**
     * The head slot is handed out first, so insertion order decides which prepared slot is used
     * next.
     */
    val slots = ConcurrentLinkedQueue<AdSlot>()

    var disabledUntil = 0L

    var consecutiveFailures = 0L

    abstract val log: Timber.Tree

    /**
     * This is fixed at -1 and not open, so refillPool always derives its target from type() below.
     */
    val poolSize: Long = -1L

    val maxConsecutiveFailures: Long = 3L

    val timeoutMillis: Long = 10000L

    open fun loadAd2(request: AdRequest2, callback: CompositeAdVisitor) = loadAd(request, callback)

    /** The network request of one load: reports the result to callback.onStart. */
    open fun loadAd(request: AdRequest2, callback: CompositeAdVisitor) {}

    final override fun refillPool() {
        if (System.currentTimeMillis() < disabledUntil) {
            log.i("refillAdPool(): Disabled do consecutive failures, re-enable at $disabledUntil")
            return
        }

        // Purging first means dead slots do not count toward the target, so they are replaced in
        // the same pass.
        purgePool()
        log.v("refillAdPool(): pool size after purge: ${slots.size}")

        var freePoolSize = poolSize

        // For a NATIVE unit with poolSizeNativePref of 2 and one valid slot left, the target is 2
        // and the loop adds one slot. Banner types and EMPTY resolve to 0 and are never prefilled.
        if (freePoolSize < 0L) {
            freePoolSize = when (type()) {
                AdType.BANNER,
                AdType.BANNER_ADAPTIVE,
                AdType.BANNER_ADAPTIVE_RECTANGLE,
                AdType.BANNER_COLLAPSIBLE_BOTTOM,
                AdType.BANNER_COLLAPSIBLE_TOP,
                AdType.EMPTY,
                -> 0L

                AdType.APP_OPEN,
                AdType.INTERSTITIAL,
                AdType.REWARDED,
                -> HakiSettings.poolSizeFullscreenPref

                AdType.NATIVE -> HakiSettings.poolSizeNativePref
            }
        }

        // forced to 0
        if (this is BannerAd) freePoolSize = 0L

        val currentPoolSize = slots.size.toLong()
        // This only grows the pool: a queue longer than the target is left as it is and no slot is
        // removed.
        if (currentPoolSize < freePoolSize) {
            log.v("refillAdPool(): adding ${freePoolSize - currentPoolSize} slots, total: $freePoolSize")
            for (i in currentPoolSize until freePoolSize) {
                val slot = AdSlot(this@BaseAdPool)
                // Each prefilled slot gets a fresh default request, and showFullscreen or
                // showInline later attach the caller's own request.
                slot.attachRequest(AdRequest2())
                slots.add(slot)
            }
        } else {
            log.v("refillAdPool(): pool full ($freePoolSize), size: ${slots.size}")
        }
    }

    fun pollSlot(): AdSlot? {
        purgePool()
        // This returns null when the queue is empty.
        val slot = slots.poll()
        log.v("pollAdSlot(): retrieved slot, remaining: ${slots.size}")
        return slot
    }

    fun purgePool() {
        val beforeSize = slots.size
        slots.removeIf { slot -> !slot.isValid() }
        log.v("purgeAdPool(): before: $beforeSize, after: ${slots.size}")
    }

    fun putSlot(slot: AdSlot) {
        // contains compares with equals, so a slot already queued is not added twice and no
        // analytics event is logged for it.
        if (slots.contains(slot)) {
            log.w("putAdSlot(): slot already exists in pool, ignoring")
            return
        }

        slots.add(slot)
        Analytics.logEvent("hk_ad_collected", null, Bundle())
        log.d("putAdSlot(): recycled slot, pool size: ${slots.size}")
    }

    fun putSlotAfterDelay(
        slot: AdSlot,
        delay: Duration = 0.seconds,
    ): Job {
        // Durations under one whole millisecond truncate to 0 and take this synchronous path; for
        // example, 500 microseconds gives 0. The returned Job is a new standalone one with no work
        // attached.
        if (delay.inWholeMilliseconds == 0L) {
            putSlot(slot)
            return Job()
        }
        // The coroutine runs in a new scope that is not bound to any lifecycle. Cancelling the
        // returned Job before the delay ends keeps the slot out of the pool.
        return CoroutineScope(Dispatchers.Default).launch {
            delay(delay)
            putSlot(slot)
        }
    }

    override fun toString(): String = "${this::class.simpleName}($unitId)"

    fun getLog4(): Timber.Tree = log

    override fun logger(): Timber.Tree = log

    companion object {
        /** Gives an unused slot back to its pool. */
        fun recycleSlot(pool: BaseAdPool, slot: AdSlot?) {
            // A null slot is ignored.
            if (slot != null) pool.putSlot(slot)
        }
    }
}
