// Stand-in for AppLovin MAX's MaxAd.
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    String getAdUnitId();
    MaxAdFormat getFormat();
    String getNetworkName();
    double getRevenue();
    MaxNativeAd getNativeAd();
}
