// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    private final int width;
    private final int height;

    public AdSize(int width, int height) { this.width = width; this.height = height; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getWidthInPixels(Context context) { return Math.round(width * context.getResources().getDisplayMetrics().density); }
    public int getHeightInPixels(Context context) { return Math.round(height * context.getResources().getDisplayMetrics().density); }

    /**
     * Adaptive heights come from a fixed share of the width here, and the Context is ignored,
     * whereas the real SDK also weighs the device's screen.
     */
    private static int anchoredHeight(int width) { return Math.max(50, Math.min(90, Math.round(width * 0.15f))); }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) { return new AdSize(width, anchoredHeight(width)); }
    public static AdSize getCurrentOrientationInlineAdaptiveBannerAdSize(Context context, int width) { return new AdSize(width, Math.max(50, Math.round(width * 0.83f))); }
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) { return new AdSize(width, Math.max(32, Math.min(maxHeight, Math.round(width * 0.83f)))); }
    @Override public String toString() { return width + "x" + height; }
}
