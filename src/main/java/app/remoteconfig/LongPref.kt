/*
 * Exposes a Long setting under key that takes a fetched Remote Config value first and otherwise
 * the stored value, then defaultValue.
 */
package app.remoteconfig

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.time.Duration

class LongPref(override val key: String, private val defaultValue: Long) : RemotePref<Long>() {
    override val expiry: Duration? = null
    override fun readValue(prefs: SharedPreferences): Long {
        // Values that only come from defaults are ignored in favour of the stored one
        val remoteValue = FirebaseRemoteConfig.getInstance().getValue(key).takeUnless {
            it.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || it.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC
        }
        return if (remoteValue != null) {
            try {
                // asLong throws when the remote string is not numeric, such as "12abc", which
                // sends the read to the stored value.
                remoteValue.asLong()
            } catch (e: Exception) {
                try {
                    prefs.getLong(key, defaultValue)
                } catch (e: ClassCastException) {
                    prefs.getInt(key, defaultValue.toInt()).toLong()
                }
            }
        } else {
            // getLong throws ClassCastException when the key was stored as an Int; a stored Int 5,
            // for example, is then read with getInt and returned as 5L.
            try {
                prefs.getLong(key, defaultValue)
            } catch (e: ClassCastException) {
                prefs.getInt(key, defaultValue.toInt()).toLong()
            }
        }
    }
    override fun writeValue(preferences: SharedPreferences.Editor, value: Long): Any? {
        val longValue = (value as Number).toLong()
        return preferences.putLong(key, longValue)
    }
}
