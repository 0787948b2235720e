/*
 * Copies each Remote Config value that came from the server and whose key is registered in
 * RemoteConfigManager into the shared preferences, choosing the put method by the registered
 * pref's type. All puts go through one editor that is applied once at the end, and the listeners
 * get each key right after it is written to that editor. A failing key is logged and reported to
 * Crashlytics without stopping the rest.
 */
package app.remoteconfig

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

suspend fun syncRemoteConfig() {
    val prefs = RemoteConfigManager.prefs.value.edit()
    val fetchedValues = FirebaseRemoteConfig.getInstance().all
        .filterKeys { key -> RemoteConfigManager.registry.containsKey(key) }
        .filterValues { value -> value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE }
        .toMap()

    fetchedValues.forEach { (key, _) ->
        RemoteConfigManager.log.d("Basket haki-remote-config cập nhật key: $key")
        try {
            // The key passed filterKeys against the registry, so the lookup is expected to find
            // its entry.
            val logValue = when (val pref = RemoteConfigManager.registry[key]!!) {
                is JsonPref<*> -> {
                    val value = FirebaseRemoteConfig.getInstance().getString(key)
                    // An empty remote string is not stored, which leaves any earlier stored value
                    // in place.
                    if (value.isNotEmpty()) prefs.putString(key, value)
                    value
                }

                is StringPref -> {
                    val value: String = FirebaseRemoteConfig.getInstance().getString(key)
                    if (value.isNotEmpty()) prefs.putString(key, value)
                    value
                }

                is BooleanPref -> {
                    val value = FirebaseRemoteConfig.getInstance().getBoolean(key)
                    prefs.putBoolean(key, value)
                    value
                }

                is LongPref -> {
                    val value = FirebaseRemoteConfig.getInstance().getLong(key)
                    prefs.putLong(key, value)
                    value
                }

                else -> {
                    val value = FirebaseRemoteConfig.getInstance().getString(key)
                    if (value.isNotEmpty()) prefs.putString(key, value)
                    value
                }
            }
            RemoteConfigManager.log.d("Basket haki-remote-config Cập nhật thành công '$key': $logValue")
            RemoteConfigManager.listeners.forEach { it(key) }
        } catch (e: Exception) {
            RemoteConfigManager.log.d(e, "Basket haki-remote-config Cập nhật thất bại $key")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    prefs.apply()
}
