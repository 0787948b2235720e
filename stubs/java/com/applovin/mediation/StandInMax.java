// Stand-in for the AppLovin MAX server: answers loads after a short wait and builds the MaxAd/MaxError values.
package com.applovin.mediation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class StandInMax {
    public static long loadDelayMs = 300L;
    /** Unit ids that answer "no fill" (code 204); only tests put ids here. */
    public static final Set<String> noFillUnits = Collections.synchronizedSet(new HashSet<String>());
    public static double revenuePerImpression = 0.0015;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInMax() {}

    public interface Result { void done(MaxError error); }

    /**
     * Only a blank id or one listed in noFillUnits fails; every other load succeeds after
     * loadDelayMs with no network request, unlike real MAX.
     */
    public static void request(String unitId, Result result) {
        final MaxError error;
        if (unitId == null || unitId.trim().isEmpty()) error = error(-5001, "Invalid ad unit id");
        else if (noFillUnits.contains(unitId)) error = error(204, "No fill");
        else error = null;
        MAIN.postDelayed(() -> result.done(error), loadDelayMs);
    }

    public static MaxError error(final int code, final String message) {
        return new MaxError() {
            public int getCode() { return code; }
            public String getMessage() { return message; }
            @Override public String toString() { return "MaxError(code=" + code + ", message=" + message + ")"; }
        };
    }

    public static MaxAd ad(final String unitId, final MaxAdFormat format, final MaxNativeAd nativeAd) {
        return new MaxAd() {
            public String getAdUnitId() { return unitId; }
            public MaxAdFormat getFormat() { return format; }
            // Every ad here reports the network "AppLovin" and the fixed revenuePerImpression,
            // whereas real MAX ads report the serving network and its revenue.
            public String getNetworkName() { return "AppLovin"; }
            public double getRevenue() { return revenuePerImpression; }
            public MaxNativeAd getNativeAd() { return nativeAd; }
        };
    }

    /** Plain full-screen view over the activity; "Close" hides it. */
    public static void showFullScreen(Activity activity, String label, final Runnable onClick, final Runnable onHidden) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout screen = new FrameLayout(activity);
        screen.setTag("standin_fullscreen_ad");
        screen.setBackgroundColor(Color.BLACK);
        screen.setClickable(true);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setOnClickListener(v -> onClick.run());
        screen.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTag("standin_close");
        close.setTextColor(Color.WHITE);
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> { root.removeView(screen); onHidden.run(); });
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(screen, new ViewGroup.LayoutParams(-1, -1));
    }

    public static boolean closeFullScreen(Activity activity) {
        View close = activity.getWindow().getDecorView().findViewWithTag("standin_close");
        if (close == null) return false;
        close.performClick();
        return true;
    }
}
