// Stand-in for AppLovin MAX's MaxRewardedAd: the reward comes when the user closes the ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.StandInMax;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenBase {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private MaxRewardedAd(String adUnitId) { super(adUnitId, MaxAdFormat.REWARDED); }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) { ad = new MaxRewardedAd(adUnitId); INSTANCES.put(adUnitId, ad); }
        return ad;
    }

    public void showAd(Activity activity) {
        show(activity, () -> {
            // The reward here is always labelled "reward" with amount 1, while the real SDK takes
            // both from the ad unit's settings.
            if (listener instanceof MaxRewardedAdListener)
                ((MaxRewardedAdListener) listener).onUserRewarded(StandInMax.ad(adUnitId, MaxAdFormat.REWARDED, null), new MaxReward() {
                    public String getLabel() { return "reward"; }
                    public int getAmount() { return 1; }
                });
        });
    }
}
