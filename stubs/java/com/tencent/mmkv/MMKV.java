// Replacement for MMKV (its native library cannot load on the JVM): the same calls over SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) { this.prefs = prefs; }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        return defaultInstance;
    }

    /** The code's (minified) name for defaultMMKV(). */
    public static MMKV a() { return defaultMMKV(); }

    /** The code's (minified) name for the store's health check: true when a value can be written and read back. */
    public boolean b() {
        prefs.edit().putBoolean("__mmkv_check", true).commit();
        return prefs.getBoolean("__mmkv_check", false);
    }

    public boolean encode(String key, String value) { return prefs.edit().putString(key, value).commit(); }
    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs.edit().putLong(key, value).commit(); }
    public String decodeString(String key, String def) { return prefs.getString(key, def); }
    public boolean decodeBool(String key, boolean def) { return prefs.getBoolean(key, def); }
    public long decodeLong(String key, long def) { return prefs.getLong(key, def); }
    public boolean containsKey(String key) { return prefs.contains(key); }
    public void removeValueForKey(String key) { prefs.edit().remove(key).apply(); }
}
