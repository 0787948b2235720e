// Stand-in helper shared by the AppLovin MAX full-screen formats.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInMax;

public abstract class MaxFullscreenBase {
    protected final String adUnitId;
    private final MaxAdFormat format;
    protected MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    protected MaxFullscreenBase(String adUnitId, MaxAdFormat format) { this.adUnitId = adUnitId; this.format = format; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public String getAdUnitId() { return adUnitId; }
    public boolean isReady() { return loaded != null; }

    public void loadAd() {
        StandInMax.request(adUnitId, error -> {
            if (error != null) { if (listener != null) listener.onAdLoadFailed(adUnitId, error); return; }
            loaded = StandInMax.ad(adUnitId, format, null);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    protected void show(Activity activity, Runnable onHidden) {
        final MaxAd ad = loaded;
        if (ad == null || activity == null) {
            if (listener != null) listener.onAdDisplayFailed(ad, StandInMax.error(-24, "Ad not ready"));
            return;
        }
        loaded = null;
        StandInMax.showFullScreen(activity, format + " ad",
            () -> { if (listener != null) listener.onAdClicked(ad); },
            () -> { if (onHidden != null) onHidden.run(); if (listener != null) listener.onAdHidden(ad); });
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }
}
