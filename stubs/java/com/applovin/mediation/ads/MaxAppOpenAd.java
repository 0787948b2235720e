// Stand-in for AppLovin MAX's MaxAppOpenAd (shown over the current foreground activity, which the stand-in is given by showAd(Activity)).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdFormat;

public class MaxAppOpenAd extends MaxFullscreenBase {
    public static Activity foreground;
    public MaxAppOpenAd(String adUnitId, Context context) { super(adUnitId, MaxAdFormat.APP_OPEN); }
    public void showAd() { show(foreground, null); }
    public void showAd(Activity activity) { show(activity, null); }
}
