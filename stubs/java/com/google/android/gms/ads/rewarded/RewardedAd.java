// Stand-in for Google Mobile Ads' RewardedAd: the reward is granted when the user closes the ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdBase;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public class RewardedAd extends FullScreenAdBase {
    private RewardedAd(String unitId) { super(unitId); }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAds.request(context, adUnitId, error -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, "Rewarded ad", () -> {
            // The reward is always 1 of type "reward" here; the SDK reports the amount and type
            // set for the ad unit.
            if (listener != null) listener.onUserEarnedReward(new RewardItem() {
                public int getAmount() { return 1; }
                public String getType() { return "reward"; }
            });
        });
    }
}
