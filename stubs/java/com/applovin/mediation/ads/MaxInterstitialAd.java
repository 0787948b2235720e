// Stand-in for AppLovin MAX's MaxInterstitialAd.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends MaxFullscreenBase {
    /**
     * This stub ignores the context argument, unlike the SDK, which uses it.
     */
    public MaxInterstitialAd(String adUnitId, Context context) { super(adUnitId, MaxAdFormat.INTERSTITIAL); }
    public void showAd(Activity activity) { show(activity, null); }
}
