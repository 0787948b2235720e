package app.remoteconfig

import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import timber.log.Timber
import kotlin.time.Duration

/**
 * JSON preference with serialization/deserialization.
 * 
 * @param encode Function to serialize value to JSON string
 * @param decode Function to deserialize JSON string to value
 * @param transform Post-processing applied to every value read
 */
class JsonPref<T>(
    override val key: String,
    private val defaultValue: T,
    override val expiry: Duration?,
    private val encode: (T) -> String,
    private val decode: (String) -> T?,
    private var transform: (T) -> T
) : RemotePref<T>() {

    init {
        // A null default passes this check; the convenience constructor then cannot decode, so
        // reads fall back to the default.
        if (defaultValue != null && defaultValue::class.java.isPrimitive) {
            throw IllegalArgumentException("JsonRemote does not support primitive types like ${defaultValue::class.java.simpleName}")
        }
    }

    /** Convenience constructor with default JSON serialization. */
    constructor(key: String, defaultValue: T) : this(
        key = key,
        defaultValue = defaultValue,
        expiry = null,
        encode = { Gson().toJson(it) },
        decode = { Gson().fromJson(it, (defaultValue as Any).javaClass) as T? },
        transform = { it }
    )

    override fun readValue(prefs: SharedPreferences): T {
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
            transform((remoteObject(json)?.let { fromRemoteConfig?.invoke(it) } ?: decode(json)) ?: defaultValue)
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
    override fun writeValue(preferences: SharedPreferences.Editor, value: T): Any? {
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

    /**
     * Reads a remote-config value, which wraps the config in an object under this pref's key,
     * instead of decode (a value the app wrote itself is not wrapped).
     */
    var fromRemoteConfig: ((JsonObject) -> T?)? = null

    private fun remoteObject(json: String): JsonObject? {
        if (fromRemoteConfig == null) return null
        val element = JsonParser.parseString(json)
        return if (element.isJsonObject && element.asJsonObject.has(key)) element.asJsonObject else null
    }

    /** Maps every value read (the default included) through mapping. */
    fun withMapping(mapping: T.() -> T): JsonPref<T> = apply {
        transform = { it.mapping() }
    }
}
