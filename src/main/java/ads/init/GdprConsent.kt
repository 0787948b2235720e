package ads.init

import android.content.Context
import app.installreferrer.LogTagDelegate
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Wraps the UMP consent information for this context.
 */
internal class GdprConsent(context: Context) {
    private val logDelegate = LogTagDelegate("GoogleGDPR")
    val log by logDelegate
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    /**
     * Reads the stored consent state without starting a new update.
     */
    fun canRequestAds(): Boolean {
        val canRequest = consentInformation.canRequestAds()
        log.v("[GDPR_STATUS] Can request ads: $canRequest")
        return canRequest
    }

    var initialized = false
}
