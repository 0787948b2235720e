// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private FirebaseRemoteConfigSettings(Builder b) { minimumFetchIntervalInSeconds = b.interval; }
    public long getMinimumFetchIntervalInSeconds() { return minimumFetchIntervalInSeconds; }
    public static class Builder {
        long interval = 43200L;
        public Builder setMinimumFetchIntervalInSeconds(long seconds) { interval = seconds; return this; }
        /**
         * The timeout is ignored here, unlike Firebase, which keeps it for later fetches.
         */
        public Builder setFetchTimeoutInSeconds(long seconds) { return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(this); }
    }
}
