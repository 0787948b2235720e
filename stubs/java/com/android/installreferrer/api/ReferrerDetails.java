// Stand-in for the Play Install Referrer library's ReferrerDetails.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;
    public ReferrerDetails(String installReferrer) { this.installReferrer = installReferrer; }
    public String getInstallReferrer() { return installReferrer; }
    /**
     * Fixed 0 here, unlike the real timestamps.
     */
    public long getReferrerClickTimestampSeconds() { return 0L; }
    public long getInstallBeginTimestampSeconds() { return 0L; }
}
