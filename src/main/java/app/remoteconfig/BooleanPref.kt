/*
 * Exposes a Boolean setting under key that prefers a fetched Firebase Remote Config value and
 * otherwise falls back to the stored SharedPreferences value, then defaultValue; writes go into
 * the editor that RemotePref supplies.
 */
package app.remoteconfig

import android.content.SharedPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.time.Duration

class BooleanPref(
    override val key: String,
    private val defaultValue: Boolean
) : RemotePref<Boolean>() {
    override val expiry: Duration? = null

    override fun readValue(prefs: SharedPreferences): Boolean {
        // Values that only come from defaults are ignored in favour of the stored one
        val remoteValue = FirebaseRemoteConfig.getInstance().getValue(key).takeUnless {
            it.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || it.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC
        }
        return if (remoteValue != null) {
            try {
                remoteValue.asBoolean()
            } catch (e: Exception) {
                // asBoolean throws when the remote string is not a recognized boolean, such as
                // "maybe", and then the stored value is used instead.
                prefs.getBoolean(key, defaultValue)
            }
        } else {
            prefs.getBoolean(key, defaultValue)
        }
    }

    override fun writeValue(preferences: SharedPreferences.Editor, value: Boolean): Any? {
        val boolValue = value as Boolean
        return preferences.putBoolean(key, boolValue)
    }
}
