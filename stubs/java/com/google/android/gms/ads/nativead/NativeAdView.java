// Stand-in for Google Mobile Ads' NativeAdView: registering the ad records the impression and pays.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.StandInAds;

public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View v) { headlineView = v; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View v) { bodyView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getIconView() { return iconView; }
    public void setIconView(View v) { iconView = v; }
    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView v) { mediaView = v; }
    public NativeAd getNativeAd() { return nativeAd; }

    /**
     * The paid event fires at once, inside this call, with the fixed StandInAds amount in USD; the
     * SDK reports what the served ad earned, after its impression.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (ad != null && ad.getOnPaidEventListener() != null)
            ad.getOnPaidEventListener().onPaidEvent(new AdValue(StandInAds.microsPerImpression, "USD"));
    }

    public void destroy() { nativeAd = null; removeAllViews(); }
}
