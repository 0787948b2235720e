// Stand-in for the Google Mobile Ads SDK (AdMob/GAM) server side: decides fill after a short wait and shows a plain full-screen view.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StandInAds {
    /** Load delay of every stand-in request, in ms. */
    public static long loadDelayMs = 300L;
    /** Unit ids that answer "no fill"; only tests put ids here. */
    public static final Set<String> noFillUnits = Collections.synchronizedSet(new HashSet<String>());
    /** Micros paid per impression (the stand-in's flat eCPM / 1000). */
    public static long microsPerImpression = 1500L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {}

    public interface Result { void done(LoadAdError error); }

    /** Answers a request after the delay: an error for a blank unit, no connection or a no-fill unit, else null (filled). */
    public static void request(Context context, final String unitId, final Result result) {
        final LoadAdError error;
        if (unitId == null || unitId.trim().isEmpty()) {
            error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", new ResponseInfo(null));
        } else if (!online(context)) {
            error = new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error", new ResponseInfo(null));
        } else if (noFillUnits.contains(unitId)) {
            error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", new ResponseInfo(null));
        } else {
            error = null;
        }
        MAIN.postDelayed(() -> result.done(error), loadDelayMs);
    }

    static boolean online(Context context) {
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return true;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Puts a plain full-screen view over the activity; its "Close" view dismisses it. */
    public static void showFullScreen(Activity activity, String label, FullScreenContentCallback callback,
                                      OnPaidEventListener paid, Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(0, "Activity is finishing", "standin"));
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout screen = new FrameLayout(activity);
        screen.setTag("standin_fullscreen_ad");
        screen.setBackgroundColor(Color.BLACK);
        screen.setClickable(true);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        screen.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTag("standin_close");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        text.setOnClickListener(v -> { if (callback != null) callback.onAdClicked(); });
        close.setOnClickListener(v -> {
            root.removeView(screen);
            if (onClose != null) onClose.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        root.addView(screen, new ViewGroup.LayoutParams(-1, -1));
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paid != null) paid.onPaidEvent(new AdValue(microsPerImpression, "USD"));
    }

    /** Closes the shown stand-in full-screen ad of the activity, as a user tap on "Close" would. */
    public static boolean closeFullScreen(Activity activity) {
        View close = activity.getWindow().getDecorView().findViewWithTag("standin_close");
        if (close == null) return false;
        close.performClick();
        return true;
    }
}
