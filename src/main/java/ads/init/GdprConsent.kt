package ads.init

import android.content.Context
import app.installreferrer.LogTagDelegate
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import android.app.Activity
import timber.log.Timber

/**
 * Wraps the UMP consent information for this context.
 */
class GdprConsent(context: Context) {
    private val logDelegate = LogTagDelegate("GoogleGDPR")
    val log by logDelegate
    @JvmField
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Reads the stored consent state without starting a new update.
     */
    fun canRequestAds(): Boolean {
        val canRequest = consentInformation.canRequestAds()
        log.v("[GDPR_STATUS] Can request ads: $canRequest")
        return canRequest
    }

    @JvmField
    var initialized = false

    val logger: Timber.Tree get() = log

    /**
     * Shows the consent form when one is required (skipping a request while a form is up), then
     * runs onDone.
     */
    fun showConsentForm(activity: Activity, onDone: () -> Unit) {
        if (initialized) {
            log.w("[GDPR_SHOW] Form already showing, skipping duplicate request")
            onDone()
            return
        }
        log.i("[GDPR_SHOW] Displaying consent form")
        // Set before loading the form, so a repeat request while the form is up is skipped.
        initialized = true
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ConsentFormDismissListener(this, { _: Any? -> onDone() }, activity)
        )
    }
}
