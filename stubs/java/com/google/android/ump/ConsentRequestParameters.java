// Stand-in for Google UMP's ConsentRequestParameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    final ConsentDebugSettings debugSettings;
    private ConsentRequestParameters(Builder b) { debugSettings = b.debugSettings; }
    public static class Builder {
        ConsentDebugSettings debugSettings;
        public Builder setConsentDebugSettings(ConsentDebugSettings settings) { debugSettings = settings; return this; }
        /**
         * The flag is dropped here; UMP sends it with the consent request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tag) { return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(this); }
    }
}
