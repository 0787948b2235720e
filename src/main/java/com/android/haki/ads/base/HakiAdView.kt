/*
 * Hosts one ad for one placement inside a FrameLayout, configured from XML attributes or public
 * fields. show() picks an activity, asks HakiSdk for a placement built from the current fields,
 * and lets that placement render its ad into this view, reporting an AdResult to onCompleted.
 * attachView swaps in new ad content, records it as adView and restyles any native ad views it
 * finds by id. Once attached to a window the view observes its activity's lifecycle: onStop clears
 * content and flags a refresh if an ad was showing, and the next onStart calls show() again when
 * active, still attached and empty.
 */
package com.android.haki.ads.base

import app.ads.session.AdFailureReason
import core.AdResult
import app.ads.HakiSdk
import haki.R
import ads.interceptor.DebugInterceptor
import loader.show
import util.findActivity
import util.isValid

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Job

import timber.log.Timber

import kotlin.time.Duration.Companion.seconds

class HakiAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    fun show(
        callback: DebugInterceptor? = null,
        timeoutMs: Long = 30.seconds.inWholeMilliseconds,
        onCompleted: (AdResult) -> Unit = {}
    ) {
        // Prefers the activity behind this view's context, then the monitor's current activity,
        // then its last one.
        val activity = context.findActivity()
            ?: HakiSdk.instance.activityMonitor.let { it.currentActivity() ?: it.lastActivity() }

        // No placement is created on this path; the caller gets an EmptyAd(0) result tagged
        // ACTIVITY_KILLED.
        if (activity == null || !activity.isValid()) {
            Timber.w("[HAKI_ADVIEW_SHOW] Cannot show ad - Activity invalid")
            val result = AdResult(EmptyAd(0))
            result.failureReason = AdFailureReason.ACTIVITY_KILLED
            onCompleted(result)
            return
        }

        // Only logged: the placement is still built under this id, which the XML constructor uses
        // when no placement attribute is given.
        if (placementId == "empty_HakiAdView") {
            Timber.e("[HAKI_ADVIEW_SHOW] placementId is empty_HakiAdView")
        }

        Timber.v("[HAKI_ADVIEW_SHOW] placement: $placementId, adType: $adType, enable: $enable")

        try {
            // All config fields are read at this moment, so setters must run before show() to take
            // effect.
            val placement = HakiSdk.instance.createPlacement(
                placementId,
                adType,
                enable,
                network,
                unitId,
                frequency
            )

            // The first lambda draws the ad into this view with the timeout and debug callback;
            // the second passes the result on unchanged.
            placement.show(
                activity,
                { ad -> ad.render(this@HakiAdView, timeoutMs, callback) },
                { result -> onCompleted(result) }
            )
        } catch (e: Exception) {
            // On this path the exception is logged and the caller still receives an empty result.
            Timber.e(e, "[HAKI_ADVIEW_SHOW] Error showing ad - placement: $placementId, adType: $adType")
            onCompleted(AdResult(EmptyAd(0)))
        }
    }

    /**
     * Activity whose lifecycle this view observes, kept so the observer can be removed on
     * reattach, detach and destroy.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Cancelled and cleared by cleanup().
     */
    internal var frequencyJob: Job? = null
    /**
     * Set by onStop when an ad was showing; onStart needs it true before it calls show().
     */
    var shouldRefreshOnStart = false
    /**
     * True between onStart and onStop; in this class it only feeds log lines.
     */
    var isInForeground = false
    /**
     * The ad content last attached; null after cleanup(), and onStart reloads only while it is
     * null.
     */
    var adView: View? = null
    /**
     * When false, onStart returns before any reload.
     */
    var active = true
    var placementId: String = ""
    var enable: Boolean = true
    var adType = AdType.BANNER
    var network: Network? = null
    var unitId: String? = null
    var frequency: Long? = null

    /**
     * Layout inflated for the editor preview, and the fallback when the layout attribute is
     * absent.
     */
    var nativeLayout: Int = 2131558522
    /**
     * Each style field left null means applyNativeStyles keeps that view's own value.
     */
    var nativeCardBackgroundColor: Int? = null
    var nativeCardRadius: Float? = null
    var nativeCardBorderColor: Int? = null
    var nativeButtonTextColor: Int? = null
    var nativeButtonBackgroundColor: Int? = null
    var nativeButtonBackground: Drawable? = null
    var nativeTitleColor: Int? = null
    var nativeBodyColor: Int? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HakiAdView)
            try {
                placementId = a.getString(13) ?: "empty_HakiAdView"
                enable = a.getBoolean(1, true)
                // A missing attribute defaults to 1, which, like any unknown value, gives BANNER;
                // for example 3 gives BANNER_ADAPTIVE_RECTANGLE.
                adType = when (a.getInt(0, 1)) {
                    0 -> AdType.NATIVE
                    2 -> AdType.BANNER_ADAPTIVE
                    3 -> AdType.BANNER_ADAPTIVE_RECTANGLE
                    4 -> AdType.BANNER_COLLAPSIBLE_TOP
                    5 -> AdType.BANNER_COLLAPSIBLE_BOTTOM
                    else -> AdType.BANNER
                }
                // The integer is an ordinal into Network.entries, so 0 gives ADMOB and 2 gives
                // APPLOVIN; with no attribute network stays null.
                if (a.hasValue(12)) {
                    network = Network.entries[a.getInt(12, 0)]
                }
                unitId = a.getString(14)
                // Without the attribute this is 0, not null, so views built from XML always pass a
                // non-null frequency.
                frequency = a.getInt(2, 0).toLong()
                nativeLayout = a.getResourceId(10, 2131558522)
                // A missing color attribute means "not set"; any given color, white included, is
                // kept.
                nativeCardBackgroundColor = if (a.hasValue(7)) a.getColor(7, 0) else null
                // -1f marks a missing dimension and becomes null, so an explicit radius of exactly
                // -1 is dropped too.
                nativeCardRadius = a.getDimension(9, -1f).takeUnless { it == -1f }
                nativeCardBorderColor = if (a.hasValue(8)) a.getColor(8, 0) else null
                nativeButtonTextColor = if (a.hasValue(6)) a.getColor(6, 0) else null
                nativeButtonBackgroundColor = if (a.hasValue(5)) a.getColor(5, 0) else null
                nativeButtonBackground = a.getDrawable(4)
                nativeTitleColor = if (a.hasValue(11)) a.getColor(11, 0) else null
                nativeBodyColor = if (a.hasValue(3)) a.getColor(3, 0) else null
            } finally {
                // Recycling in finally releases the typed array even when a read throws.
                a.recycle()
            }
        }

        // Layout editor preview only: inflates the native layout into this view and styles it
        // without touching HakiSdk.
        if (isInEditMode) {
            removeAllViews()
            // With attachToRoot true, inflate returns this view itself, so previewView is this
            // HakiAdView.
            val previewView = LayoutInflater.from(context).inflate(nativeLayout, this, true)
            applyNativeStyles()
            
            previewView.findViewById<NativeCard>(R.id.haki_ad_native_card)
            previewView.findViewById<NativeTitle>(R.id.haki_ad_native_title)
            previewView.findViewById<NativeBody>(R.id.haki_ad_native_body)
            previewView.findViewById<NativeButton>(R.id.haki_ad_native_button)
            previewView.findViewById<NativeIcon>(R.id.haki_ad_native_icon)
            previewView.findViewById<NativeMedia>(R.id.haki_ad_native_media)
            previewView.findViewById<NativeAttribution>(R.id.haki_ad_native_attribution)
            
            applyNativeStyles()
        }
    }

    /**
     * Detaches the child from any former parent, centres it when it already has FrameLayout
     * params, and ignores a child already in this view, so repeated adds leave one copy.
     */
    override fun addView(child: View?) {
        (child?.parent as? ViewGroup)?.removeView(child)
        child?.let {
            (it.layoutParams as? LayoutParams)?.gravity = Gravity.CENTER
        }
        if (child != null && indexOfChild(child) == -1) {
            Timber.v("[HAKI_ADVIEW_ADD] Adding child view to placement: $placementId when isInForeground: $isInForeground")
            super.addView(child)
        }
    }

    fun attachView(view: View) {
        try {
            Timber.v("[HAKI_ADVIEW_ATTACH] Attaching ${view.javaClass.simpleName} to placement: $placementId")
            
            (view.parent as? ViewGroup)?.removeView(view)

            // When wrapping another HakiAdView, adView points at that view's inner content rather
            // than the wrapper; a nested view holding a banner yields that banner.
            adView = when (view) {
                is HakiAdView -> view.adView
                else -> view
            }

            // Clearing first keeps exactly one child; addView below is the override, which also
            // centres it.
            removeAllViews()
            addView(view)
            // The new child may contain native card, title, body or button views, so styles are
            // applied once it is in the tree.
            applyNativeStyles()

            Timber.v("[HAKI_ADVIEW_ATTACH] Successfully attached to placement: $placementId")
        } catch (e: Exception) {
            Timber.e(e, "[HAKI_ADVIEW_ATTACH_ERROR] Error attaching ${view.javaClass.simpleName} to placement: $placementId")
        }
    }

    fun cleanup() {
        try {
            Timber.v("[HAKI_ADVIEW_CLEANUP] Cleaning up - placement: $placementId, adType: $adType")
            // Each step does nothing further on an already cleaned view, so this can run from
            // onStop, detach and destroy in any order.
            removeAllViews()
            adView = null // Giải phóng tham chiếu
            frequencyJob?.cancel() // Hủy các tác vụ liên quan
            frequencyJob = null
        } catch (e: Exception) {
            Timber.e(e, "[HAKI_ADVIEW_CLEANUP_ERROR] Error cleaning up - placement: $placementId, adType: $adType")
        }
    }

    fun applyNativeStyles() {
        // Each lookup searches the whole subtree by id; absent views and null settings are
        // skipped.
        findViewById<CardView>(R.id.haki_ad_native_card)?.let { cardView ->
            nativeCardBackgroundColor?.let { cardView.setCardBackgroundColor(it) }
            nativeCardRadius?.let { cardView.radius = it }
            nativeCardBorderColor?.let { borderColor ->
                val background = cardView.background ?: ColorDrawable(cardView.cardBackgroundColor.defaultColor)
                // RoundRectShape takes eight values, an x and a y radius per corner, all set to
                // the card radius; with no inner rectangle the STROKE paint draws only the
                // outline.
                val shape = RoundRectShape(FloatArray(8) { cardView.radius }, null, null)
                val border = android.graphics.drawable.ShapeDrawable(shape).apply {
                    paint.color = borderColor
                    paint.style = android.graphics.Paint.Style.STROKE
                    paint.strokeWidth = 1 * cardView.resources.displayMetrics.density
                }
                cardView.background = android.graphics.drawable.LayerDrawable(arrayOf(background, border))
            }
        }
        findViewById<TextView>(R.id.haki_ad_native_title)?.let { titleView ->
            nativeTitleColor?.let { titleView.setTextColor(it) }
        }
        findViewById<TextView>(R.id.haki_ad_native_body)?.let { bodyView ->
            nativeBodyColor?.let { bodyView.setTextColor(it) }
        }
        findViewById<Button>(R.id.haki_ad_native_button)?.let { buttonView ->
            nativeButtonBackgroundColor?.let { buttonView.backgroundTintList = ColorStateList.valueOf(it) }
            nativeButtonTextColor?.let { buttonView.setTextColor(it) }
            nativeButtonBackground?.let { buttonView.background = it }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only an activity that is a LifecycleOwner is observed; any previous owner is dropped
        // first, so the view is registered with one lifecycle at a time.
        Timber.v("[HAKI_ADVIEW_LIFECYCLE] Attached to window - placement: $placementId, adType: $adType")
        
        (context.findActivity() as? LifecycleOwner)?.let { activity ->
            lifecycleOwner?.lifecycle?.removeObserver(this)
            lifecycleOwner = null
            
            lifecycleOwner = activity.apply {
                // AndroidX lifecycle replays events up to the current state to a new observer, so
                // onStart can run right here if the activity is already started.
                lifecycle.addObserver(this@HakiAdView)
            }
            Timber.v("[HAKI_ADVIEW_LIFECYCLE] Registered lifecycle observer - placement: $placementId, context: ${context::class.java.simpleName}")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.v("[HAKI_ADVIEW_LIFECYCLE] Detached from window - placement: $placementId, adType: $adType")
        
        // Dọn dẹp lifecycle observer
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
        
        // shouldRefreshOnStart is left as it is, so an ad flagged by onStop still reloads if the
        // view is attached and observed again.
        cleanup()
    }

    override fun onStart(owner: LifecycleOwner) {
        isInForeground = true
        Timber.v("[HAKI_ADVIEW_LIFECYCLE] Starting - placement: $placementId, context: ${context::class.java.simpleName}")
        
        // Checks run in order: inactive, no refresh flag, content already present or not attached
        // each skip the reload.
        if (!active) {
            Timber.v("[HAKI_ADVIEW_LIFECYCLE] Not active yet - placement: $placementId, context: ${context::class.java.simpleName}")
            return
        }
        if (!shouldRefreshOnStart) {
            Timber.v("[HAKI_ADVIEW_LIFECYCLE] Not refreshing on start - placement: $placementId")
            return
        }
        if (adView != null) {
            Timber.v("[HAKI_ADVIEW_LIFECYCLE] Already has adView - placement: $placementId")
            return
        }
        
        // Đảm bảo view đã được gắn vào window trước khi hiển thị
        if (!isAttachedToWindow) {
            Timber.w("[HAKI_ADVIEW_LIFECYCLE] Not attached to window, cannot initialize - placement: $placementId")
            return
        }
        
        // Defaults apply: no debug callback, a 30 second timeout, and the result is ignored.
        show(onCompleted = {})
    }

    override fun onStop(owner: LifecycleOwner) {
        isInForeground = false
        Timber.v("[HAKI_ADVIEW_LIFECYCLE] Stopping - placement: $placementId, context: ${context::class.java.simpleName}")
        
        // The flag is set before cleanup() nulls adView, so onStart later sees both the flag and
        // an empty view.
        if (adView != null) {
            shouldRefreshOnStart = true
        }
        cleanup()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Content is cleared before the observer is removed; cleanup() may already have run on
        // detach, which it tolerates.
        cleanup()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
    }

    override fun toString(): String {
        return "HakiAdView(children=$children)"
    }

    /**
     * Shows the given ad (already built for a placement) in this view, waiting at most timeoutMs
     * for it to load.
     */
    @JvmName("changeAdType")
    fun setAdType(type: AdType) {
        // The property adType already generates a JVM setter named setAdType, so this method is
        // renamed changeAdType for Java to avoid a signature clash.
        adType = type
    }

    fun loadAd(ad: Ad, timeoutMs: Long) {
        // Unlike show(), there is no lastActivity fallback, so activity can be null here.
        val activity = context.findActivity() ?: HakiSdk.instance.activityMonitor.currentActivity()
        // render builds content for this view with no debug callback before ad.show receives it,
        // together with an empty listener and completion.
        ad.show(activity, ad.render(this, timeoutMs, null), object : app.ads.session.AdListener2 {}) { }
    }

    companion object {
        /**
         * show() with its default arguments, as Java and the compiled callers reach it: each set
         * bit of mask (1 callback, 2 timeoutMs, 4 onCompleted) takes that parameter's default.
         */
        @JvmStatic
        fun show(view: HakiAdView, callback: DebugInterceptor?, timeoutMs: Long, onCompleted: ((AdResult) -> Unit)?, mask: Int) =
            view.show(
                if (mask and 1 != 0) null else callback,
                if (mask and 2 != 0) 30.seconds.inWholeMilliseconds else timeoutMs,
                if (mask and 4 != 0 || onCompleted == null) ({}) else onCompleted,
            )
    }
}
