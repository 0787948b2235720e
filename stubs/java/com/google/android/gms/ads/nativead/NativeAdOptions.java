// Stand-in for Google Mobile Ads' NativeAdOptions.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    private final VideoOptions videoOptions;
    private final int adChoicesPlacement;
    private NativeAdOptions(Builder b) { videoOptions = b.videoOptions; adChoicesPlacement = b.adChoicesPlacement; }
    public VideoOptions getVideoOptions() { return videoOptions; }
    public int getAdChoicesPlacement() { return adChoicesPlacement; }
    public static final class Builder {
        VideoOptions videoOptions;
        /**
         * The stub has no ADCHOICES_ constants, so placement is a bare int; 1 matches the SDK's
         * ADCHOICES_TOP_RIGHT default.
         */
        int adChoicesPlacement = 1;
        public Builder setVideoOptions(VideoOptions options) { videoOptions = options; return this; }
        public Builder setAdChoicesPlacement(int placement) { adChoicesPlacement = placement; return this; }
        public NativeAdOptions build() { return new NativeAdOptions(this); }
    }
}
