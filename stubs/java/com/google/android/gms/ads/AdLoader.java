// Stand-in for Google Mobile Ads' AdLoader (native ads).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;
    private AdLoader(Builder builder) { this.builder = builder; }

    /**
     * The request and the stored native ad options are ignored here, unlike the real loader, which
     * applies both.
     */
    public void loadAd(AdRequest request) {
        StandInAds.request(builder.context, builder.unitId, error -> {
            if (error != null) {
                if (builder.adListener != null) builder.adListener.onAdFailedToLoad(error);
                return;
            }
            if (builder.nativeListener != null) builder.nativeListener.onNativeAdLoaded(new NativeAd.StandIn(builder.unitId));
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        final Context context;
        final String unitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;
        NativeAdOptions options;

        public Builder(Context context, String adUnitId) { this.context = context; this.unitId = adUnitId; }
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { this.options = options; return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
