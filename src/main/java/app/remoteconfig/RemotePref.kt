package app.remoteconfig

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.time.Duration

// Serial dispatcher so preference writes are applied in the order they were set.
private val prefWriteDispatcher = Dispatchers.IO.limitedParallelism(1)

/**
 * Base class for remote configuration preferences.
 * 
 * Each preference:
 * - Can be registered in the global registry
 * - Persists to SharedPreferences for fast local access
 * - Supports optional expiry
 */
abstract class RemotePref<T> : ReadWriteProperty<Any?, T> {
    /** 
     * Storage key used for persistence and Firebase lookup.
     */
    abstract val key: String

    /** 
     * Optional expiry duration after which the stored value is removed.
     */
    abstract val expiry: Duration?

    /** 
     * Read value, preferring an active remote value over the stored one.
     */
    abstract fun readValue(prefs: SharedPreferences): T

    /** 
     * Write value into the given editor.
     */
    abstract fun writeValue(preferences: SharedPreferences.Editor, value: T): Any?

    /**
     * Register this preference in the global registry.
     */
    fun register(property: KProperty<*>): RemotePref<T> = apply {
        // A later pref registered under the same key replaces the earlier one in the registry.
        RemoteConfigManager.registry[key] = this
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val sp = RemoteConfigManager.prefs.value
        // Check expiry
        val expiredAtKey = "${key}_expired_at"
        // Expiry is stored as epoch millis under key + "_expired_at"; 0 means none was set. After
        // removal, readValue falls back to an active remote value or the default.
        val expiredAt = sp.getLong(expiredAtKey, 0L)
        if (expiredAt > 0L && expiredAt < System.currentTimeMillis()) {
            sp.edit {
                remove(key)
                remove(expiredAtKey)
            }
        }
        return readValue(sp)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // The write runs on an IO coroutine that is not awaited, so a read right after set may
        // still return the previous value.
        CoroutineScope(prefWriteDispatcher).launch {
            val sp = RemoteConfigManager.prefs.value
            sp.edit {
                writeValue(this, value)
                expiry?.let {
                    // Refreshed on every set, e.g. expiry of 10 minutes at 1_000_000 ms stores
                    // 1_600_000.
                    putLong("${key}_expired_at", System.currentTimeMillis() + it.inWholeMilliseconds)
                }
            }
        }
    }
}
