// Stand-in for Firebase Analytics: logged events are kept in memory (newest last) instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String AD_IMPRESSION = "ad_impression";
    }
    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        public static final String PAGE_LOCATION = "page_location";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_UNIT_NAME = "ad_unit_name";
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        LoggedEvent(String name, Bundle params) { this.name = name; this.params = params; }
        @Override public String toString() { return name + " " + params; }
    }

    private static FirebaseAnalytics instance;
    private final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<LoggedEvent>());
    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Names and parameters are not validated here; Firebase drops events with invalid or reserved
     * names.
     */
    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) return;
        if (events.size() >= 5000) events.remove(0);
        events.add(new LoggedEvent(name, params == null ? new Bundle() : new Bundle(params)));
    }

    /** The code's (minified) name for logEvent, with the arguments swapped. */
    public void a(Bundle params, String name) { logEvent(name, params); }

    public void setAnalyticsCollectionEnabled(boolean enabled) { collectionEnabled = enabled; }
    /**
     * Does nothing here; Firebase Analytics attaches the property to later events.
     */
    public void setUserProperty(String name, String value) {}

    /** The events logged so far in this process. */
    public List<LoggedEvent> getLoggedEvents() { synchronized (events) { return new ArrayList<>(events); } }
}
