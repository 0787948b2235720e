package app.ads.config

import app.installreferrer.LogTagDelegate
import app.remoteconfig.BooleanPref
import app.remoteconfig.JsonPref
import app.remoteconfig.LongPref
import app.remoteconfig.StringPref
import com.android.haki.config.AdEnableConfig
import com.android.haki.config.PlacementListConfig
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Preference-backed settings. Each delegate registers itself with its own property reference, and
 * durations are stored in milliseconds.
 */
object HakiSettings {
    val log: Timber.Tree by LogTagDelegate("HakiConfig")

    // Track job loading config
    var loadJob: Job? = null

    // Default placements config
    private val placementsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
         PlacementListConfig()
    }

    /**
     * The mapping returns the stored value unchanged.
     */
    var haki_enable : AdEnableConfig by JsonPref<AdEnableConfig>(
        "haki_enable",
        AdEnableConfig() // Default hợp lý, không cần lazy
    ).withMapping {
        // Custom transform nếu cần
        this
    }.register(this::haki_enable)

    var haki_country: String by StringPref(
        "haki_country",
        "unknown" // Default hợp lý
    ).register(this::haki_country)

    /**
     * Read-only here. The stored JSON is converted with ConfigJsonMapper, and the mapping returns
     * the parsed value unchanged.
     */
    val haki_placements : PlacementListConfig by JsonPref<PlacementListConfig>(
        "haki_placements",
        placementsLazy.value,
        null,
        ConfigJsonMapper.toJson,
        ConfigJsonMapper.fromJson,
        ConfigJsonMapper.identity<PlacementListConfig>()
    ).withMapping {
        this
    }
    .register(this::haki_placements)

    // Mobile-specific features
    var haki_fallback_enabled: Boolean by BooleanPref(
        "haki_fallback_enabled",
        true
    ).register(this::haki_fallback_enabled)

    var haki_ad_guard_enabled: Boolean by BooleanPref(
        "haki_ad_guard_enabled",
        true
    ).register(this::haki_ad_guard_enabled)

    var haki_jetpack_compose_enabled: Boolean by BooleanPref(
        "haki_jetpack_compose_enabled",
        false
    ).register(this::haki_jetpack_compose_enabled)

    // Timeout default
    var haki_timeout: Long by LongPref(
        "haki_timeout",
        30.seconds.inWholeMilliseconds // Default: 30 seconds in milliseconds
    ).register(this::haki_timeout)

    // Fullscreen frequency default
    var haki_fullscreen_frequency: Long by LongPref(
        "haki_fullscreen_frequency",
        20.seconds.inWholeMilliseconds // Default: 20 seconds in milliseconds
    ).register(this::haki_fullscreen_frequency)

    // Fullscreen clicks default
    var haki_fullscreen_clicks: Long by LongPref(
        "haki_fullscreen_clicks",
        0L // Default: 0 clicks
    ).register(this::haki_fullscreen_clicks)

    // Inline frequency default
    var haki_inline_frequency: Long by LongPref(
        "haki_inline_frequency",
        0.seconds.inWholeMilliseconds // Default: 0 seconds in milliseconds
    ).register(this::haki_inline_frequency)

    // Pool size defaults
    var haki_pool_size_fullscreen: Long by LongPref(
        "haki_pool_size_fullscreen",
        1L // Default: 1
    ).register(this::haki_pool_size_fullscreen)

    /**
     * Pool sizes are counts, not durations: fullscreen defaults to 1, native to 3.
     */
    var haki_pool_size_native: Long by LongPref(
        "haki_pool_size_native",
        3L // Default: 3
    ).register(this::haki_pool_size_native)

    /**
     * Taken from the library's R class at build time; this value is not a stored preference.
     */
    val updateLayoutId : Int  = com.android.haki.R.layout.dialog_app_update

    // App update mode
    internal val haki_app_update_mode: String by StringPref(
        "haki_app_update_mode",
        "default"
    ).register(this::haki_app_update_mode)

    // Content shown in the update dialog
    internal val haki_app_update_content: String by StringPref(
        "haki_app_update_content",
        """- 🛠 Fix crash issues
- 🚀 Improve performance
- 🔒 Security enhancements
- 🎉 More exciting features"""
    ).register(this::haki_app_update_content)

    /**
     * Wait for config loading to complete (non-blocking, max timeout)
     * @param timeout Maximum time to wait in milliseconds
     * @return true if no load is running or it finished in time, false on timeout or error
     */
    suspend fun waitForConfig(timeout: Long): Boolean {
        // Read loadJob once, so the check and the join use the same job even if loadJob is
        // reassigned meanwhile.
        val job = loadJob
        // No job, or one already completed or cancelled, counts as loaded.
        if (job == null || !job.isActive) {
            log.v("Config không đang load hoặc đã hoàn thành")
            return true // Config không đang load, coi như đã xong
        }

        log.v("Config đang được load, chờ hoàn thành với timeout: ${timeout}ms")

        return try {
            // withTimeoutOrNull yields null only on timeout. join() returns Unit even when the job
            // was cancelled or failed, so those cases also return true.
            val result = withTimeoutOrNull(timeout) {
                job.join()
            }
            if (result != null) {
                log.i("Config đã load xong thành công trong thời gian cho phép")
                true
            } else {
                log.w("Config load timeout sau ${timeout}ms")
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log.e( "Lỗi khi chờ config load: ${e.message}")
            false
        }
    }


    // The callers read these settings under camelCase names.
    val instance: HakiSettings get() = this

    @JvmName("instanceOf")
    fun getInstance(): HakiSettings = this

    val logger: Timber.Tree get() = log

    var fetchJob: Job?
        get() = loadJob
        set(value) {
            loadJob = value
        }

    suspend fun fetchConfig(context: android.content.Context) = fetchRemoteConfig(context)

    var adEnable: AdEnableConfig
        get() = haki_enable
        set(value) {
            haki_enable = value
        }
    val country: String get() = haki_country
    val appUpdateMode: String get() = haki_app_update_mode
    val defaultPlacementConfig: PlacementListConfig get() = placementsLazy.value
    /** Placements bundled with the app (the default list). */
    val localPlacements: PlacementListConfig get() = placementsLazy.value
    /** Placements of the remote haki_placements list. */
    val primaryPlacements: PlacementListConfig get() = haki_placements
    val placements: PlacementListConfig get() = haki_placements
    val placementConfig: PlacementListConfig get() = haki_placements
    val fullscreenClicks: Long get() = haki_fullscreen_clicks
    val fullscreenFrequency: Long get() = haki_fullscreen_frequency
    val fallbackEnabled: Boolean get() = haki_fallback_enabled
    fun getInlineFrequency(): Long = haki_inline_frequency
    fun getTimeout(): Long = haki_timeout
    var isAdGuardEnabled: Boolean
        get() = haki_ad_guard_enabled
        set(value) {
            haki_ad_guard_enabled = value
        }
    val jetpackComposeEnabledPref: Boolean get() = haki_jetpack_compose_enabled
    val poolSizeFullscreenPref: Long get() = haki_pool_size_fullscreen
    val poolSizeNativePref: Long get() = haki_pool_size_native
}
