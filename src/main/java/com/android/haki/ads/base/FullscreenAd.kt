/*
 * Shows a fullscreen ad on demand. showFullscreen resolves a live activity and rejects the request
 * if any fullscreen ad is showing or this ad already holds a loading dialog. Otherwise it takes a
 * pooled slot or makes a new one, shows an optional loading dialog and starts the slot's load.
 * Results continue in FullscreenLoadCallback, which receives this ad, the slot and the activity,
 * and subclasses provide presentAd for the display itself. Each early rejection reports an
 * AdSession carrying the failure reason and the request through callback, and leaves the pool
 * untouched.
 */
package com.android.haki.ads.base

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.ads.HakiSdk
import app.ads.config.HakiContextProvider
import app.ads.session.AdAdapter
import app.ads.session.AdFailureReason
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.ads.session.AdSlot
import app.ads.session.FullscreenLoadCallback
import app.ads.session.LoadingDialogStyle
import app.ads.session.NoDialogStyle
import app.ads.session.ShowingFlag
import app.crash.CrashReporter
import app.ads.session.AdResultCallback
import app.dialog.DialogHolder
import app.lifecycle.ActivityMonitor
import app.popup.HakiAppCompatActivity
import app.popup.HakiLoadingDialog
import app.utils.isAlive
import app.utils.resolveActivity
import kotlin.time.TimeSource
import timber.log.Timber

abstract class FullscreenAd(unitId: String) : BaseAdPool(unitId), AdAdapter {

    companion object {
        /**
         * The flag lives in the companion, so every FullscreenAd instance shares it, and while it
         * is set any subclass refuses to show.
         */
        val showingFlag = ShowingFlag()
    }

    val self = this
    /**
     * Each instance has its own holder, and a non-null dialog in it makes further show calls on
     * this ad fail with SHOW_IGNORED_BY_OTHER.
     */
    val dialogHolder = DialogHolder()

    final override fun showFullscreen(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback,
    ) {
        // This falls back to the currently tracked activity when the context is null or does not
        // resolve to an activity.
        val activity = context?.resolveActivity() ?: ActivityMonitor.currentActivity()
        log.v("[FULLSCREEN_SHOW] type=${type()}, unitId=$unitId, activity=$activity")

        if (activity == null || !activity.isAlive) {
            log.v("[FULLSCREEN_SHOW_FAIL] Activity dead or null: $activity")
            val hakiAd = AdSession(self)
            hakiAd.exception = AdFailureReason.ACTIVITY_KILLED
            hakiAd.request = request
            callback(hakiAd)
            return
        }

        if (showingFlag.get()) {
            log.v("[FULLSCREEN_SHOW_FAIL] Another ad is showing")
            val hakiAd = AdSession(self)
            hakiAd.exception = AdFailureReason.SHOW_IGNORED_BY_OTHER
            hakiAd.request = request
            callback(hakiAd)
            return
        }

        // Check if dialog showing
        val isLoadingListener = dialogHolder.dialog != null
        if (isLoadingListener) {
            log.v("[FULLSCREEN_SHOW_FAIL] Dialog already showing")
            val hakiAd = AdSession(self)
            hakiAd.exception = AdFailureReason.SHOW_IGNORED_BY_OTHER
            hakiAd.request = request
            callback(hakiAd)
            return
        }

        var slot = pollSlot()
        // Validity is checked again even though pollSlot has just purged the queue, and both a
        // null slot and an invalid slot fall back to a new slot.
        if (slot != null && slot.isValid()) {
            log.v("[FULLSCREEN_SHOW] Using existing slot")
        } else {
            log.v("[FULLSCREEN_SHOW] No valid slot, creating new one")
            slot = AdSlot(this@FullscreenAd)
        }

        slot.attachRequest(request)

        // A HakiAppCompatActivity's own loading dialog is reused when it has one; otherwise a new
        // dialog is built for the activity.
        dialogHolder.dialog = when (request.dialog) {
            is LoadingDialogStyle -> {
                val appCompatActivity = activity as? HakiAppCompatActivity
                appCompatActivity?.hakiLoadingDialog ?: HakiLoadingDialog(activity)
            }
            NoDialogStyle -> null
        }

        // A failing dialog show does not stop the load. The error is logged and recorded, and it
        // appears as a toast only in debug builds.
        try {
            dialogHolder.dialog?.show()
        } catch (e: Throwable) {
            if (HakiSdk.isDebug()) {
                Toast.makeText(HakiContextProvider.appContext(), e.message, Toast.LENGTH_SHORT).show()
            }
            Timber.d(e, "runFaulty failed for $dialogHolder: ${e.message}")
            CrashReporter.getInstance().recordException(e)
        }
        // The time is marked even when there is no dialog or its show threw.
        dialogHolder.shownAt = TimeSource.Monotonic.markNow()

        log.v("[FULLSCREEN_SHOW] Waiting for ad to load...")

        slot.load(request.timeout, FullscreenLoadCallback(this, request, listener, slot, callback, activity))
    }

    abstract fun presentAd(activity: Activity, session: AdSession)

    override fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: AdResultCallback) =
        showFullscreen(context, request, listener, callback)
}
