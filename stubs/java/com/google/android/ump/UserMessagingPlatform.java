// Stand-in for Google UMP: the consent state lives in the app's SharedPreferences; in the EEA (or debug geography EEA)
// a form is required, and the stand-in form is a plain dialog whose "Consent" / "Do not consent" buttons settle it.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.Locale;

public final class UserMessagingPlatform {
    private static final String PREFS = "standin_ump";
    /** The dialog of the last form shown (for a test to press its buttons). */
    public static AlertDialog lastForm;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        return new StandInConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        StandInConsentInformation ci = (StandInConsentInformation) getConsentInformation(activity);
        if (ci.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
            MAIN.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        if (activity.isFinishing()) {
            MAIN.post(() -> listener.onConsentFormDismissed(new FormError(1, "Activity is finishing")));
            return;
        }
        lastForm = new AlertDialog.Builder(activity)
            .setTitle("Consent")
            .setMessage("This app asks for your consent to use your data for ads.")
            .setCancelable(false)
            .setPositiveButton("Consent", (d, w) -> { ci.setStatus(ConsentInformation.ConsentStatus.OBTAINED); listener.onConsentFormDismissed(null); })
            .setNegativeButton("Do not consent", (d, w) -> { ci.setStatus(ConsentInformation.ConsentStatus.OBTAINED); listener.onConsentFormDismissed(null); })
            .show();
    }

    static final class StandInConsentInformation implements ConsentInformation {
        private final SharedPreferences prefs;
        StandInConsentInformation(Context context) { prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE); }

        void setStatus(int status) { prefs.edit().putInt("status", status).apply(); }

        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                                       OnConsentInfoUpdateSuccessListener onSuccess,
                                                       OnConsentInfoUpdateFailureListener onFailure) {
            int status = getConsentStatus();
            if (status != ConsentStatus.OBTAINED) {
                // Region comes from the default locale's country, and a debug geography applies
                // even with no test device ids; UMP locates the device through its servers and
                // applies debug geography only on test devices.
                boolean eea = params.debugSettings != null
                    ? params.debugSettings.geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
                    : isEeaCountry(Locale.getDefault().getCountry());
                setStatus(eea ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED);
            }
            // onFailure is never called in this stub; UMP calls it when the update fails, for
            // example with no network.
            MAIN.post(onSuccess::onConsentInfoUpdateSuccess);
        }

        private static boolean isEeaCountry(String country) {
            return java.util.Arrays.asList("AT","BE","BG","HR","CY","CZ","DK","EE","FI","FR","DE","GR","HU","IE","IT","LV","LT","LU","MT","NL","PL","PT","RO","SK","SI","ES","SE","IS","LI","NO","GB","CH").contains(country);
        }

        @Override public boolean canRequestAds() {
            int s = getConsentStatus();
            return s == ConsentStatus.OBTAINED || s == ConsentStatus.NOT_REQUIRED;
        }
        @Override public int getConsentStatus() { return prefs.getInt("status", ConsentStatus.UNKNOWN); }
        @Override public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            int s = getConsentStatus();
            return s == ConsentStatus.UNKNOWN ? PrivacyOptionsRequirementStatus.UNKNOWN
                : s == ConsentStatus.NOT_REQUIRED ? PrivacyOptionsRequirementStatus.NOT_REQUIRED : PrivacyOptionsRequirementStatus.REQUIRED;
        }
        @Override public void reset() { prefs.edit().clear().apply(); }
    }
}
