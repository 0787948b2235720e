// Stand-in for Google UMP's ConsentDebugSettings.
package com.google.android.ump;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class ConsentDebugSettings {
    public static final class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }
    final int geography;
    final List<String> testDeviceIds;
    private ConsentDebugSettings(Builder b) { geography = b.geography; testDeviceIds = b.ids; }
    /**
     * True once any id is added; UMP checks whether this device's hashed id is listed.
     */
    public boolean isTestDevice() { return !testDeviceIds.isEmpty(); }
    public static class Builder {
        int geography;
        final List<String> ids = new ArrayList<>();
        public Builder(Context context) {}
        public Builder setDebugGeography(int geography) { this.geography = geography; return this; }
        public Builder addTestDeviceHashedId(String id) { ids.add(id); return this; }
        public ConsentDebugSettings build() { return new ConsentDebugSettings(this); }
    }
}
