// Stand-in for Google Mobile Ads' BaseAdView: loads through StandInAds and shows a plain banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;

    protected BaseAdView(Context context) { super(context); }

    public void setAdSize(AdSize size) { adSize = size; }
    public AdSize getAdSize() { return adSize; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdListener(AdListener listener) { adListener = listener; }
    public AdListener getAdListener() { return adListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * Loads without checking that size and unit id are set, where the real view throws
     * IllegalStateException; the request is ignored and the banner never refreshes.
     */
    public void loadAd(AdRequest request) {
        StandInAds.request(getContext(), adUnitId, error -> {
            if (destroyed) return;
            AdListener listener = adListener;
            if (error != null) {
                if (listener != null) listener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = new ResponseInfo(new AdapterResponseInfo("AdMob Network"));
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad banner " + (adSize == null ? "" : adSize.toString()));
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.LTGRAY);
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> { if (adListener != null) { adListener.onAdClicked(); adListener.onAdOpened(); } });
            int h = adSize == null ? -2 : adSize.getHeightInPixels(getContext());
            addView(text, new LayoutParams(-1, h));
            if (listener != null) listener.onAdLoaded();
            if (listener != null) listener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(StandInAds.microsPerImpression, "USD"));
        });
    }

    public void destroy() { destroyed = true; removeAllViews(); }
}
