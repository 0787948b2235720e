// Stand-in for AppLovin MAX's MaxAdView (banner / MREC): a plain grey view once loaded.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.StandInMax;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Activity activity) { this(adUnitId, MaxAdFormat.BANNER, activity); }
    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) { super(activity); this.adUnitId = adUnitId; this.format = format; }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public String getAdUnitId() { return adUnitId; }

    /**
     * Loads once and never refreshes in this stub, while a real MAX banner refreshes on its own by
     * default.
     */
    public void loadAd() {
        StandInMax.request(adUnitId, error -> {
            if (destroyed) return;
            if (error != null) { if (listener != null) listener.onAdLoadFailed(adUnitId, error); return; }
            final MaxAd ad = StandInMax.ad(adUnitId, format, null);
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("AppLovin " + format);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.LTGRAY);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(ad); });
            addView(text, new LayoutParams(-1, -1));
            if (listener != null) { listener.onAdLoaded(ad); listener.onAdDisplayed(ad); }
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy() { destroyed = true; removeAllViews(); }
}
