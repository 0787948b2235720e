// Stand-in for Firebase Remote Config. The "server" is the serverValues map (a test's own call fills it);
// fetchAndActivate copies it, after a short wait, into the active values, which then read as VALUE_SOURCE_REMOTE.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    /** What the stand-in server answers to a fetch. */
    public static final Map<String, String> serverValues = new ConcurrentHashMap<>();
    public static long fetchDelayMs = 200L;

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> active = new ConcurrentHashMap<>();
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are stored but never read, so no minimum fetch interval throttles
     * fetchAndActivate as it does in Remote Config.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
        return Tasks.forResult(null);
    }

    /**
     * The returned task never fails here and completes on the main thread after fetchDelayMs;
     * Remote Config fetches from its servers and fails on network or throttling errors.
     */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Map<String, String> fetched = new HashMap<>(serverValues);
            boolean changed = !fetched.equals(active);
            active.clear();
            active.putAll(fetched);
            source.setResult(changed);
        }, fetchDelayMs);
        return source.getTask();
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String remote = active.get(key);
        if (remote != null) return new Value(remote, VALUE_SOURCE_REMOTE);
        String def = defaults.get(key);
        if (def != null) return new Value(def, VALUE_SOURCE_DEFAULT);
        return new Value("", VALUE_SOURCE_STATIC);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) all.put(key, getValue(key));
        for (String key : active.keySet()) all.put(key, getValue(key));
        return all;
    }

    public String getString(String key) { return getValue(key).asString(); }
    public boolean getBoolean(String key) { return getValue(key).asBoolean(); }
    public long getLong(String key) { return getValue(key).asLong(); }
    public double getDouble(String key) { return getValue(key).asDouble(); }

    static final class Value implements FirebaseRemoteConfigValue {
        private final String raw;
        private final int source;
        Value(String raw, int source) { this.raw = raw; this.source = source; }
        public int getSource() { return source; }
        public String asString() { return raw; }
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return 0L;
            try { return Long.parseLong(raw.trim()); } catch (NumberFormatException e) { throw new IllegalArgumentException("[Value: " + raw + "] cannot be converted to a long.", e); }
        }
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) return 0.0;
            try { return Double.parseDouble(raw.trim()); } catch (NumberFormatException e) { throw new IllegalArgumentException("[Value: " + raw + "] cannot be converted to a double.", e); }
        }
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return false;
            String v = raw.trim().toLowerCase();
            if (v.matches("1|true|t|yes|y|on")) return true;
            if (v.matches("0|false|f|no|n|off|")) return false;
            throw new IllegalArgumentException("[Value: " + raw + "] cannot be interpreted as a boolean.");
        }
    }
}
