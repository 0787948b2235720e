package app.remoteconfig

import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import timber.log.Timber
import kotlin.time.Duration

/**
 * JSON preference with serialization/deserialization.
 * 
 * @param encode Function to serialize value to JSON string
 * @param decode Function to deserialize JSON string to value
 * @param transform Post-processing applied to every value read
 */
class JsonPref(
    override val key: String,
    private val defaultValue: Any?,
    override val expiry: Duration?,
    private val encode: (Any?) -> String,
    private val decode: (String) -> Any?,
    private var transform: (Any?) -> Any?
) : RemotePref() {

    init {
        // A null default passes this check; the convenience constructor then cannot decode, so
        // reads fall back to the default.
        if (defaultValue != null && defaultValue::class.java.isPrimitive) {
            throw IllegalArgumentException("JsonRemote does not support primitive types like ${defaultValue::class.java.simpleName}")
        }
    }

    /** Convenience constructor with default JSON serialization. */
    constructor(key: String, defaultValue: Any?) : this(
        key = key,
        defaultValue = defaultValue,
        expiry = null,
        encode = { Gson().toJson(it) },
        decode = { Gson().fromJson(it, defaultValue!!.javaClass) },
        transform = { it }
    )

    override fun readValue(prefs: SharedPreferences): Any? {
        // Values that only come from defaults are ignored in favour of the stored one
        val remoteValue = FirebaseRemoteConfig.getInstance().getValue(key).takeUnless {
            it.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || it.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC
        }
        // Order is remote JSON, then stored JSON, then defaultValue without decoding.
        return try {
            val json = remoteValue?.asString()
                ?: prefs.getString(key, null)
                ?: return transform(defaultValue)
            Timber.v("Get $key: $json")
            transform(decode(json))
        } catch (e: Exception) {
            Timber.e(e, "Parse $key failed: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            transform(defaultValue)
        }
    }

    /**
     * Calls are serialized per instance.
     */
    @Synchronized
    override fun writeValue(preferences: SharedPreferences.Editor, value: Any?): Any? {
        return try {
            val json = encode(value)
            Timber.v("Set $key: $json")
            preferences.putString(key, json)
        } catch (e: Exception) {
            Timber.e(e, "Set $key failed: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
            // On encode failure nothing is put, so the previously stored JSON remains.
            Unit
        }
    }
}
