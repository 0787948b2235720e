/*
 * Exposes a String setting under key that returns a fetched Remote Config value when one exists
 * and otherwise the stored SharedPreferences string or defaultValue; writes put the string into
 * the editor RemotePref supplies.
 */
package app.remoteconfig

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.time.Duration

class StringPref(override val key: String, private val defaultValue: String) : RemotePref<String>() {
    override val expiry: Duration? = null
    override fun readValue(prefs: SharedPreferences): String {
        // Values that only come from defaults are ignored in favour of the stored one
        val remoteValue = FirebaseRemoteConfig.getInstance().getValue(key).takeUnless {
            it.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || it.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC
        }
        return if (remoteValue != null) {
            try {
                remoteValue.asString()
            } catch (e: Exception) {
                prefs.getString(key, defaultValue) ?: defaultValue
            }
        } else {
            // getString returns a nullable String, so the elvis keeps the result non-null when a
            // null comes back.
            prefs.getString(key, defaultValue) ?: defaultValue
        }
    }
    override fun writeValue(preferences: SharedPreferences.Editor, value: String): Any? {
        val strValue = value as String
        return preferences.putString(key, strValue)
    }
}
