// Stand-in for Google Mobile Ads' InterstitialAd.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdBase;
import com.google.android.gms.ads.StandInAds;

public class InterstitialAd extends FullScreenAdBase {
    private InterstitialAd(String unitId) { super(unitId); }

    /**
     * The AdRequest argument is ignored in this stub, unlike the Google Mobile Ads SDK, which
     * sends it with the ad request.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInAds.request(context, adUnitId, error -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new InterstitialAd(adUnitId));
        });
    }

    public void show(Activity activity) { present(activity, "Interstitial ad", null); }
}
