// Stand-in for AppLovin MAX's MaxAppOpenAd: like the SDK, it follows the app's resumed activity and
// shows over it (showAd() takes no activity).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import com.applovin.mediation.MaxAdFormat;
import java.lang.ref.WeakReference;

public class MaxAppOpenAd extends MaxFullscreenBase {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static boolean tracking;

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
        track(context);
    }

    private static synchronized void track(Context context) {
        if (tracking || !(context.getApplicationContext() instanceof Application)) return;
        tracking = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { resumed = new WeakReference<>(activity); }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    public void showAd() { show(resumed.get(), null); }
}
