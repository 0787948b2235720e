// Stand-in for AppLovin MAX's MaxNativeAd.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    private final String title, body, callToAction;
    /**
     * Unlike the SDK, which builds a native ad through MaxNativeAd.Builder, this stub takes the
     * three strings directly.
     */
    public MaxNativeAd(String title, String body, String callToAction) { this.title = title; this.body = body; this.callToAction = callToAction; }
    public String getTitle() { return title; }
    public String getBody() { return body; }
    public String getCallToAction() { return callToAction; }
}
