// Stand-in for AppLovin MAX's MaxNativeAdViewBinder.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdViewBinder {
    public final int layoutResourceId, titleTextViewId, bodyTextViewId, iconImageViewId, mediaContentViewGroupId, optionsContentViewGroupId, callToActionButtonId;
    private MaxNativeAdViewBinder(Builder b) {
        layoutResourceId = b.layout; titleTextViewId = b.title; bodyTextViewId = b.body; iconImageViewId = b.icon;
        mediaContentViewGroupId = b.media; optionsContentViewGroupId = b.options; callToActionButtonId = b.cta;
    }
    public static class Builder {
        final int layout; int title, body, icon, media, options, cta;
        public Builder(int layoutResourceId) { layout = layoutResourceId; }
        public Builder setTitleTextViewId(int id) { title = id; return this; }
        public Builder setBodyTextViewId(int id) { body = id; return this; }
        public Builder setIconImageViewId(int id) { icon = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { media = id; return this; }
        public Builder setOptionsContentViewGroupId(int id) { options = id; return this; }
        public Builder setCallToActionButtonId(int id) { cta = id; return this; }
        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
