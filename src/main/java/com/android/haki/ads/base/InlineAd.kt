/*
 * Shows an inline banner or native ad in a container carried by the request. showInline checks the
 * container and a live activity, then takes a pooled slot or makes a new one. While the slot is
 * loading it puts a shimmering placeholder in the container, and it starts the load with an
 * InlineLoadCallback holding this ad, the activity, a reference to the slot and the container.
 * Failures before loading are reported through callback as an AdSession with a failure reason.
 * launchSlotTimeout marks a slot's session finished after a delay on the main dispatcher.
 */
package com.android.haki.ads.base

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import app.ads.render.InlineRenderer
import app.ads.session.AdFailureReason
import app.ads.session.AdListener2
import app.ads.session.AdLoadable
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import app.ads.session.AdSession
import app.ads.session.AdSlot
import app.ads.session.InlineLoadCallback
import app.lifecycle.ActivityMonitor
import app.utils.isAlive
import app.utils.resolveActivity
import android.view.LayoutInflater
import app.ads.session.PooledAd
import kotlin.jvm.internal.Ref
import com.android.haki.R
import com.android.haki.view.ShimmerLayout
import kotlinx.coroutines.launch

abstract class InlineAd(unitId: String) : BaseAdPool(unitId), AdLoadable {

    final override fun showInline(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback,
    ) {
        val adView = request.adView
        log.v("[INLINE_SHOW] type=${type()}, unitId=$unitId, container=$adView")

        // The container is checked first because both the activity lookup and the placeholder need
        // it.
        if (adView == null) {
            log.v("[INLINE_SHOW_FAIL] AdView container is null")
            val hakiAd = AdSession(this@InlineAd)
            hakiAd.exception = AdFailureReason.SHOW_FAILED_NO_ADVIEW_CONTAINER
            hakiAd.request = request
            callback(hakiAd)
            return
        }

        // The container's own context comes first, then the passed context, then the currently
        // tracked activity.
        val activity = adView.context.resolveActivity()
            ?: context?.resolveActivity()
            ?: ActivityMonitor.currentActivity()

        if (activity == null || !activity.isAlive) {
            log.v("[INLINE_SHOW_FAIL] Activity dead or null: $activity")
            val hakiAd = AdSession(this@InlineAd)
            hakiAd.exception = AdFailureReason.ACTIVITY_KILLED
            hakiAd.request = request
            callback(hakiAd)
            return
        }

        log.v("[INLINE_SHOW] Starting loadAndShow for container")

        var slot = pollSlot()
        log.v("[INLINE_LOAD] Got slot from pool: $slot")

        // A null slot and an invalid slot both fall back to a new slot that is not taken from the
        // pool.
        if (slot == null || !slot.isValid()) {
            log.v("[INLINE_LOAD] Invalid slot, creating new one")
            slot = AdSlot(this@InlineAd)
        }

        slot.attachRequest(request)

        // Show a shimmering placeholder while the ad is loading
        if (slot.loading.get() && adView.adView == null && !request.consumed) {
            val placeholder = when {
                // The rectangle case is tested before the general banner case, so a type for which
                // both hold gets the rectangle layout. Any other type uses the container's native
                // layout.
                type().isBannerRectangle -> R.layout.haki_adview_placeholder_rectangle
                type().isBanner -> R.layout.haki_adview_placeholder_banner
                else -> adView.nativeLayout
            }
            val inflater = LayoutInflater.from(adView.context)
            val layout = ShimmerLayout(adView.context)
            layout.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
            layout.setShimmerDuration(2500L)
            // Inflating with the shimmer as parent but attachToRoot false gives the root layout
            // params for that parent, and addView then attaches it explicitly.
            inflater.inflate(placeholder, layout, false).let { view -> layout.addView(view) }
            adView.addView(layout)
        }

        log.v("[INLINE_LOAD] Waiting for ad to load...")

        // The slot is wrapped in a Ref so the callback shares one reference whose element can be
        // reassigned.
        slot.load(request.timeout, InlineLoadCallback(this@InlineAd, request, listener, callback, activity, Ref.ObjectRef<PooledAd?>().apply { element = slot }, adView))
    }

    /**
     * By default this delegates to renderInline, and subclasses may override it.
     */
    open fun presentAd(activity: Activity, session: AdSession, renderer: InlineRenderer) = renderInline(activity, session, renderer)

    override fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        showInline(context, request, listener, callback)

    /**
     * Ends a shown native slot's session after timeout, so the pool never hands it out again.
     */
    fun launchSlotTimeout(slot: AdSlot?, timeout: kotlin.time.Duration): kotlinx.coroutines.Job =
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            // The wait runs on the main dispatcher, and a null slot or null session is left
            // untouched when it ends.
            kotlinx.coroutines.delay(timeout)
            slot?.session?.finished = true
        }
}
