// Stand-in for Google Mobile Ads' NativeAd; StandIn is the ad the stand-in loader hands out (plain texts, a solid image).
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract Image getIcon();
    public abstract MediaContent getMediaContent();
    public abstract ResponseInfo getResponseInfo();
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);
    public abstract OnPaidEventListener getOnPaidEventListener();
    public abstract void destroy();

    public interface OnNativeAdLoadedListener { void onNativeAdLoaded(NativeAd nativeAd); }

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
    }

    /**
     * The SDK offers no public NativeAd subclass to build. StandIn gives fixed texts and a fresh
     * gray icon on every call, plus a 16:9 image with no video, where real ads carry the served
     * creative.
     */
    public static final class StandIn extends NativeAd {
        private final String unitId;
        private OnPaidEventListener paid;
        private boolean destroyed;
        public StandIn(String unitId) { this.unitId = unitId; }
        public String getHeadline() { return "Sponsored app"; }
        public String getBody() { return "An ad for " + unitId; }
        public String getCallToAction() { return "Install"; }
        public Image getIcon() {
            return new Image() {
                public Drawable getDrawable() { return new ColorDrawable(Color.GRAY); }
                public Uri getUri() { return Uri.EMPTY; }
            };
        }
        public MediaContent getMediaContent() {
            return new MediaContent() {
                public float getAspectRatio() { return 16f / 9f; }
                public Drawable getMainImage() { return new ColorDrawable(Color.DKGRAY); }
                public boolean hasVideoContent() { return false; }
            };
        }
        public ResponseInfo getResponseInfo() { return new ResponseInfo(new AdapterResponseInfo("AdMob Network")); }
        public void setOnPaidEventListener(OnPaidEventListener listener) { paid = listener; }
        public OnPaidEventListener getOnPaidEventListener() { return paid; }
        public boolean isDestroyed() { return destroyed; }
        public void destroy() { destroyed = true; paid = null; }
    }
}
