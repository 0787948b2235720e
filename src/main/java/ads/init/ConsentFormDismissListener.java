/*
 * Handles dismissal of a UMP consent form, with a null FormError treated as success. On failure
 * the callback receives a GdprStatus of false that carries the error. On success the callback
 * receives the host's canRequestAds answer with no error, and the activity's menu is then
 * refreshed if privacy options are now required. Both paths log a message and send an
 * hk_consent_gdpr analytics event whose custom_value_01 names the outcome.
 */
package ads.init;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import analytics.AnalyticsLogger;
import kotlin.jvm.functions.Function1;

/**
 * A listener that is called when the consent form is dismissed. It logs an
 * analytics event, passes the result of the consent form to the [onResult]
 * callback and invalidates the [activity]'s options menu if the privacy
 * options are required.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final GdprConsent host;
    public final Function1<Object, Object> onResult;
    public final Activity activity;

    public ConsentFormDismissListener(GdprConsent host, Function1<Object, Object> onResult, Activity activity) {
        this.host = host;
        this.onResult = onResult;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // Reset first on both paths, so the host's initialized flag is cleared whether the form
        // failed or completed.
        host.initialized = false;
        if (formError != null) {
            host.getLogger().w("[GDPR_SHOW] Consent form failed: " + formError.getMessage());
            Bundle bundle = new Bundle();
            bundle.putString("custom_value_01", "Show_Failed");
            bundle.putString("error", String.valueOf(formError));
            AnalyticsLogger.logEvent("hk_consent_gdpr", null, bundle);
            this.onResult.invoke(new GdprStatus(false, formError));
        } else {
            host.getLogger().i("[GDPR_SHOW] Consent form completed successfully");
            Bundle bundle = new Bundle();
            bundle.putString("custom_value_01", "Show_Success");
            AnalyticsLogger.logEvent("hk_consent_gdpr", null, bundle);
            boolean canUseAds = host.canRequestAds();
            this.onResult.invoke(new GdprStatus(canUseAds, null));

            // Checked only after onResult has run, so the callback sees the status first.
            // invalidateOptionsMenu makes Android rebuild the options menu, and this happens only
            // on the success path.
            boolean privacyRequired = host.consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
            host.getLogger().v("[GDPR_STATUS] Privacy options required: " + privacyRequired);
            if (privacyRequired) {
                host.getLogger().v("[GDPR_SHOW] Privacy options required, invalidating menu");
                this.activity.invalidateOptionsMenu();
            }
        }
    }
}
