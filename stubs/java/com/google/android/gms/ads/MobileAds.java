// Stand-in for Google Mobile Ads' MobileAds: initialisation answers at once with the SDK's own adapter ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private static boolean initialized;
    private MobileAds() {}

    public static boolean isInitialized() { return initialized; }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        final AdapterStatus ready = new AdapterStatus() {
            public State getInitializationState() { return State.READY; }
            public String getDescription() { return "Ready"; }
            public int getLatency() { return 0; }
        };
        // Reports only the SDK's own adapter, where the real status also lists the app's mediation
        // adapters.
        final Map<String, AdapterStatus> map = Collections.singletonMap("com.google.android.gms.ads.MobileAds", ready);
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> map));
    }
}
