// Stand-in for Google Mobile Ads' AdRequest.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> extras;

    protected AdRequest(Builder builder) { this.extras = new HashMap<>(builder.extras); }

    public Bundle getNetworkExtrasBundle(Class<?> adapter) { return extras.get(adapter); }

    public static class Builder {
        final Map<Class<?>, Bundle> extras = new HashMap<>();
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { extras.put(adapter, bundle); return this; }
        public AdRequest build() { return new AdRequest(this); }
    }
}
