package app.remoteconfig

import android.content.Context
import android.content.SharedPreferences
import app.ads.config.HakiContextProvider
import app.installreferrer.LogTagDelegate
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Central manager for remote configuration.
 * 
 * Provides access to:
 * - SharedPreferences for local storage
 * - MMKV compatibility check (optional)
 * - Registry of all remote preferences
 * - Listeners notified about updated keys
 */
object RemoteConfigManager {
    /**
     * Backs the log property below.
     */
    private val logger = LogTagDelegate("RemoteManager")

    val log by logger
    /**
     * Thread-safe collections, safe to iterate while other threads modify them.
     */
    val listeners: MutableList<(String) -> Unit> = CopyOnWriteArrayList()
    internal val registry: MutableMap<String, RemotePref<*>> = ConcurrentHashMap()

    /**
     * If the context is not yet available the initializer throws and lazy retries on the next
     * access.
     */
    internal val prefs = lazy {
        getPrefs()
    }

    var mmkvEnabled = false

    fun getPrefs(): SharedPreferences {
        val ctx = HakiContextProvider.applicationContext
        if (ctx == null) {
            HakiContextProvider.log.e("Haki chưa được khởi tạo khi yêu cầu truy cập ApplicationContext")
            throw IllegalStateException("Haki has not been initialized.")
        }
        // Same file for every pref and for the sync job.
        return ctx.getSharedPreferences("haki-remote-config", Context.MODE_PRIVATE)
    }

    /**
     * Returns false when MMKV is disabled or when the check throws.
     */
    fun isMmkvCompatible(): Boolean { return try {
        if (!mmkvEnabled) {
            log.v("MMKV disabled, using SharedPreferences")
            return false
        }
        MMKV.a().b()
    } catch (e: Exception) {
        log.w("MMKV compatibility check failed: ${e.message}")
        false
    } }
}
