/*
 * Receives the result of a consent-info update from the UMP SDK, logs it, and records an analytics
 * event under one event name with the outcome in custom_value_01. It then passes the result on to
 * callback.
 */
package ads.init

import analytics.AnalyticsLogger
import android.os.Bundle
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

internal class ConsentUpdateListener(
    private val consent: GdprConsent,
    private val callback: (FormError?) -> Any?,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(e: FormError) {
        consent.log.w("[GDPR_UPDATE] Consent info update failed: ${e.message}")
        val bundle = Bundle()
        bundle.putString("custom_value_01", "Request_Failed")
        bundle.putString("error", e.message)
        AnalyticsLogger.logEvent("hk_consent_gdpr", null, bundle)
        callback(e)
    }

    override fun onConsentInfoUpdateSuccess() {
        consent.log.i("[GDPR_UPDATE] Consent info update successful")
        val bundle = Bundle()
        bundle.putString("custom_value_01", "Request_Success")
        AnalyticsLogger.logEvent("hk_consent_gdpr", null, bundle)
        // callback gets null on success and the FormError on failure, so a null argument is how
        // callers tell the two apart.
        callback(null)
    }
}
