// Stand-in for Firebase Crashlytics: log lines and recorded exceptions are kept in memory instead of being uploaded.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    private final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    private FirebaseCrashlytics() {}
    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) { if (logs.size() > 2000) logs.remove(0); logs.add(message); }
    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        if (exceptions.size() > 500) exceptions.remove(0);
        exceptions.add(throwable);
    }
    /**
     * Keys are dropped here; Crashlytics attaches them to later crash reports.
     */
    public void setCustomKey(String key, String value) {}
    public List<Throwable> getRecordedExceptions() { synchronized (exceptions) { return new ArrayList<>(exceptions); } }
}
