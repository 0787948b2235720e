/*
 * Puts a consent step in front of the rest of the ad chain. show first looks for an Activity,
 * preferring one reachable from the given context and falling back to the SDK's foreground
 * activity. Without an Activity it skips consent and goes straight on to BaseInterceptor.show.
 * With one, it opens the consent manager with a kind-4 SessionCallback, which returns through
 * onConsentResult and onConsentCompleted before the chain continues. Each path wraps the callback
 * in a ConsentCompletionHandler of a different mode, so the final log line shows which path was
 * taken.
 */
package ads.interceptor

import android.content.Context
import app.ads.HakiSdk
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import ads.init.GdprStatus
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import app.navigation.SessionCallback
import app.util.ContextUtils
import timber.log.Timber

class ConsentInterceptor(
    placement: Placement,
    parent: FrequencyCapInterceptor
) : BaseInterceptor(placement, parent) {

    private val logger = LogTagDelegate("AdReloadInterceptor")

    override val log: Timber.Tree
        get() = logger.getValue(this, ::log)

    /**
     * Calls BaseInterceptor.show directly instead of this class's own show, so the consent manager
     * is not opened a second time.
     */
    fun onConsentCompleted(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback,
        status: GdprStatus
    ) {
        log.i("Consent flow completed - proceeding with ad display for placement: ${placement.placementId}")
        val completionHandler = ConsentCompletionHandler(callback, this, 1)
        super.show(context, request, listener, completionHandler)
    }

    override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback
    ) {
        log.v("Consent interceptor entry - placement: ${placement.placementId}, activity provided: ${context != null}")

        val resolvedActivity = if (context != null) {
            // A context that wraps no Activity, such as an application context, still falls back
            // to the foreground activity.
            ContextUtils.findActivity(context) ?: HakiSdk.activityMonitor.foregroundActivity
        } else {
            HakiSdk.activityMonitor.foregroundActivity
        }

        if (resolvedActivity == null) {
            log.w("Activity resolution failed - cannot show consent")
            val completionHandler = ConsentCompletionHandler(callback, this, 0)
            super.show(context, request, listener, completionHandler)
            return
        }

        log.v("Consent flow started - placement: ${placement.placementId}, activity: ${resolvedActivity.javaClass.simpleName}")

        val consentCallback = SessionCallback(this, context, request, listener, callback, 4)
        HakiSdk.showConsentManager(resolvedActivity, consentCallback)
    }

    /**
     * onConsentResult accepts a null listener and replaces it with an empty AdListener2 object, so
     * onConsentCompleted always receives a non-null one.
     */
    companion object {
        /** SessionCallback kind 4's way back into the chain once consent is settled. */
        fun onConsentResult(
            interceptor: ConsentInterceptor,
            context: Context?,
            request: AdRequest2,
            listener: AdListener2?,
            callback: AdResultCallback,
            status: GdprStatus,
        ) = interceptor.onConsentCompleted(context, request, listener ?: object : AdListener2 {}, callback, status)
    }
}
