// Stand-in for AppLovin MAX's MaxNativeAdLoader.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMax;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }

    public void loadAd() {
        StandInMax.request(adUnitId, error -> {
            if (error != null) { if (listener != null) listener.onNativeAdLoadFailed(adUnitId, error); return; }
            MaxAd ad = StandInMax.ad(adUnitId, MaxAdFormat.NATIVE, new MaxNativeAd("Sponsored app", "An ad for " + adUnitId, "Install"));
            if (listener != null) listener.onNativeAdLoaded(null, ad);
        });
    }

    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (view == null || ad == null || ad.getNativeAd() == null) return false;
        view.render(ad.getNativeAd());
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        return true;
    }

    /**
     * Both destroy methods do nothing in this stub, while the real loader releases the resources
     * of the ad or of itself.
     */
    public void destroy(MaxAd ad) {}
    public void destroy() {}
}
