// Stand-in helper shared by the Google Mobile Ads full-screen formats (interstitial, app-open, rewarded).
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAdBase {
    private final String adUnitId;
    /**
     * The ad source is always "AdMob Network" in this stub, whereas the SDK reports the network
     * that served the ad.
     */
    private final ResponseInfo responseInfo = new ResponseInfo(new AdapterResponseInfo("AdMob Network"));
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdBase(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    protected void present(Activity activity, String label, Runnable onClose) {
        if (shown) {
            if (fullScreenContentCallback != null)
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
            return;
        }
        shown = true;
        StandInAds.showFullScreen(activity, label, fullScreenContentCallback, onPaidEventListener, onClose);
    }
}
