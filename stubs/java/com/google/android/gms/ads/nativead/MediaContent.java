// Stand-in for Google Mobile Ads' MediaContent.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();
    Drawable getMainImage();
    boolean hasVideoContent();
}
