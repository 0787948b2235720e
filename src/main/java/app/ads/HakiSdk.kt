/*
 * Boots an advertising SDK inside the app process and then hands out ads for named placements.
 * initialize must run first, from the application object. It installs logging and crash handling,
 * starts memory and ANR monitoring, begins remote-config fetches, builds the shared HakiAdManager
 * in ads, registers lifecycle observers and settles the debug flag. createPlacement and loadAd
 * then pass each Placement through that manager's config, enabled and memory checks before an Ad
 * is built. showConsentManager puts the GDPR consent flow in front of the ad SDK's own start, and
 * the remaining members are accessors that delegate to ads or to other singletons.
 */
package app.ads

import ads.init.AppOpenManager
import ads.init.ConsentUpdateListener
import ads.init.GdprStatus
import ads.init.HakiAdManager
import ads.init.SdkManager
import analytics.AnalyticsLogger
import analytics.EventParams
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.config.AdUnitConfig
import app.ads.config.AnrWatchdog
import app.ads.config.AppCrashHandler
import app.ads.config.HakiConfig
import app.ads.config.HakiContextProvider
import app.ads.config.HakiEnvironment
import app.ads.config.MemoryMonitor
import app.ads.factory.AdFactory
import app.crash.CrashReporter
import app.ads.session.Ad
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.billing.PurchaseManager
import app.callbacks.AdResultCallback
import app.events.EventLog
import app.installreferrer.InstallReferrerPlugin
import app.installreferrer.LogTagDelegate
import app.installreferrer.RemoteDebugTree
import app.installreferrer.ReportingLogTree
import app.lifecycle.ActivityMonitor
import app.placement.Placement
import app.remoteconfig.RemoteConfigManager
import app.remoteconfig.syncRemoteConfig
import app.reporting.ErrorReporter
import app.timing.TimestampRecorder
import app.update.AppUpdateObserver
import app.utils.DeviceUtils
import com.airbnb.epoxy.Carousel
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.EmptyAd
import com.android.haki.ads.base.Network
import com.android.haki.debugger.ShakeDetectorService
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Single process-wide object. Every accessor below returns this same instance or delegates from
 * it, so the state set by initialize is shared by all callers.
 */
object HakiSdk {
    /**
     * Assigned only inside initialize. Reading it earlier, directly or through createPlacement,
     * showConsentManager, adFactory, adsEnabled or getAds, throws
     * UninitializedPropertyAccessException, as lateinit requires.
     */
    @JvmStatic
    lateinit var ads: HakiAdManager

    /**
     * Supplies the Timber tree behind log under the tag "Haki".
     */
    private val logger = LogTagDelegate("Haki")

    private val log: Timber.Tree by logger
    /**
     * Set only on the last line of initialize. A call that threw midway leaves it false, so a
     * later call runs every step again.
     */
    private var initialized = false

    @JvmStatic
    val isDebugMode: Boolean
        /**
         * The JvmName rename keeps this getter from compiling to the same JVM signature as the
         * isDebugMode() function below. Both read the same flag.
         */
        @JvmName("isDebugModeValue") get() = HakiEnvironment.isDebug

    fun isDebugMode(): Boolean = HakiEnvironment.isDebug

    /**
     * Copies the arguments into a new Placement, then lets the manager adjust and validate it
     * before the ad is built. With the defaults, the type is EMPTY, enabled is true, and network,
     * unitId and frequency are null.
     */
    fun createPlacement(
        placementId: String,
        adType: AdType = AdType.EMPTY,
        enabled: Boolean = true,
        network: Network? = null,
        unitId: String? = null,
        frequency: Long? = null
    ): Ad {
        log.v("[HAKI_PLACEMENT] Creating placement: $placementId")
        val placement = Placement(placementId)
        placement.enabled.set(enabled)
        placement.adType.set(adType)
        placement.network.set(network)
        placement.unitId.set(unitId)
        placement.frequency.set(frequency)

        // Requires initialize to have run, since ads is lateinit.
        val manager = ads
        manager.log.i("[AD_REQUEST_START] Request ad: $placementId, type=${placement.adType.value}, network=${placement.network.value}, unitId=${placement.unitId.value as String?}")

        return try {
            // Fetch remote config cho placement này ngay bây giờ
            manager.log.v("[AD_CONFIG] Fetching remote config cho placement $placementId")
            // Runs before the checks, so values applied for this placement, not only the
            // arguments, are in place when enabled and memory are checked.
            manager.applyPlacementConfig(placement)

            // These checks and buildAd signal rejection by throwing EmptyAd. Any other exception
            // type is not caught here and reaches the caller.
            manager.checkAdEnabled(placement)
            manager.checkMemory(placement)

            // Tạo Ad instance dựa trên placement config
            val ad = manager.buildAd(placement)
            manager.log.i("[AD_REQUEST_SUCCESS] Tạo Ad thành công: placement=$placementId, type=${ad.ad.type()}, unitId=${ad.ad.unitId()}, adClass=${ad::class.java.simpleName}")
            ad
        } catch (e: EmptyAd) {
            manager.log.w("[AD_REQUEST_FAIL] Placement $placementId không hợp lệ: ${e.message}, errorType=${e::class.java.simpleName}")
            // EmptyAd is itself an Ad, so the caught exception is returned as the result and a
            // rejected placement still yields an Ad object.
            e
        }
    }

    /**
     * Takes one of three paths toward onConsentComplete. It reports granted at once when the ad
     * SDK has already started. It goes straight to sdkManager.initialize when consent already
     * allows ad requests. Otherwise it refreshes consent info and shows the form, and the form
     * reaches initialization through onConsentGathered.
     */
    fun showConsentManager(activity: Activity, onConsentComplete: AdResultCallback) {
        log.v("[HAKI_CONSENT] Showing GDPR consent manager")
        val sdkManager = ads.sdkManager
        sdkManager.log.i("[SDK_CONSENT] Starting consent manager for activity: $activity")
        if (sdkManager.isInitialized.get()) {
            sdkManager.log.v("[SDK_CONSENT] SDK already initialized, returning success status")
            // No consent check or form runs in this branch; the status is fixed at granted with no
            // error.
            onConsentComplete.invoke(GdprStatus(true, null))
        } else {
            sdkManager.log.v("[SDK_CONSENT] SDK not initialized, checking consent status")
            val consentController = sdkManager.consentController
            val canRequestAds = consentController.gdprConsent.canRequestAds()
            sdkManager.log.v("[SDK_CONSENT] Can request ads: $canRequestAds")
            if (!canRequestAds) {
                sdkManager.log.i("[SDK_CONSENT] Cannot request ads, showing GDPR consent form")
                // Last step of the form path: the SDK starts, and its status is passed on to the
                // caller.
                val onConsentGathered: () -> Unit = {
                    sdkManager.initialize(activity) { status -> onConsentComplete.invoke(status) }
                }
                val gdprConsent = consentController.gdprConsent
                gdprConsent.log.i("[GDPR_SHOW] Starting GDPR consent form process for activity: $activity")
                // The FormError argument is ignored, so the form step runs after every
                // consent-info reply.
                val onConsentInfoUpdated: (FormError?) -> Unit = {
                    gdprConsent.showConsentForm(activity, onConsentGathered)
                }
                gdprConsent.log.i("[GDPR_UPDATE] Requesting latest consent info for activity: $activity")
                val builder = ConsentRequestParameters.Builder()
                // Debug settings are added only when HakiUtils reports debug; otherwise the
                // request uses default parameters.
                if (HakiUtils.isDebug()) {
                    gdprConsent.log.v("[GDPR_UPDATE] Debug mode enabled, configuring debug settings")
                    // May be null. In that case the debug settings are built without a test device
                    // ID.
                    val deviceId = DeviceUtils.getHashedDeviceId(activity)
                    gdprConsent.log.i("[GDPR_DEBUG] Setting up debug mode - device ID: $deviceId")
                    val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(1)
                    if (deviceId != null) {
                        debugSettingsBuilder.addTestDeviceHashedId(deviceId)
                        gdprConsent.log.v("[GDPR_DEBUG] Added test device hashed ID: $deviceId")
                    } else {
                        gdprConsent.log.w("[GDPR_DEBUG] No device ID available for debug mode")
                    }
                    builder.setConsentDebugSettings(debugSettingsBuilder.build())
                }
                val parameters = builder.build()
                // Both listeners wrap the same callback, so success and failure of the update both
                // lead to showConsentForm.
                val onSuccess = ConsentUpdateListener(gdprConsent, onConsentInfoUpdated)
                val onFailure = ConsentUpdateListener(gdprConsent, onConsentInfoUpdated)
                gdprConsent.consentInformation.requestConsentInfoUpdate(activity, parameters, onSuccess, onFailure)
            } else {
                sdkManager.log.i("[SDK_CONSENT] Consent already approved, proceeding with initialization")
                sdkManager.initialize(activity) { status -> onConsentComplete.invoke(status) }
            }
        }
    }

    /**
     * Expects the application context. It is cast to BaseAdApplication further down, and to
     * Application on debuggable builds, so any other Context throws ClassCastException. The order
     * matters because later steps read what earlier ones set, for example ads before its fields
     * are filled.
     */
    fun initialize(context: Context) {
        if (initialized) return
        TimestampRecorder.record(context)
        HakiUtils.trackEvent("scHakiInit")

        // Removes previously planted trees, so only the tree chosen below receives output, even on
        // a repeated run.
        Timber.Forest.uprootAll()

        // Plant TRƯỚC log đầu tiên
        if (DeviceUtils.isDebuggable(context)) {
            // Planted before the first log line so no startup message is lost. Debuggable apps get
            // RemoteDebugTree and others get ReportingLogTree.
            Timber.Forest.plant(RemoteDebugTree())
        } else {
            Timber.Forest.plant(ReportingLogTree())
        }

        log.i("[HAKI_INIT] Starting Haki SDK initialization - Version: 8.2.8")

        HakiContextProvider.setContext(context)
        log.v("[HAKI_INIT] Context provider configured")

        // The uncaught-exception handler is installed only on debuggable builds.
        if (DeviceUtils.isDebuggable(context)) {
            AppCrashHandler.application = context as Application
            AppCrashHandler.priorHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The previous default handler is stored in priorHandler first. If that handler
            // already is AppCrashHandler, installation is skipped.
            if (AppCrashHandler.priorHandler != null && AppCrashHandler::class.isInstance(AppCrashHandler.priorHandler)) {
                Log.e("HakiUncaughtExceptionHandler", "HakiUncaughtExceptionHandler đã được cài đặt, không làm gì thêm!")
            } else {
                Log.v("HakiUncaughtExceptionHandler", "priorHandler: ${AppCrashHandler.priorHandler}")
                // Installed as the default handler for all threads and also registered for the
                // application's activity lifecycle callbacks.
                Thread.setDefaultUncaughtExceptionHandler(AppCrashHandler)
                AppCrashHandler.application?.registerActivityLifecycleCallbacks(AppCrashHandler)
                Log.i("HakiUncaughtExceptionHandler", "HakiUncaughtExceptionHandler đã được cài đặt.")
            }
        }

        // compareAndSet lets only the first caller in the process register the monitor, so a
        // repeated initialize adds no duplicate component callbacks or lifecycle observers.
        if (MemoryMonitor.started.compareAndSet(false, true)) {
            MemoryMonitor.activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            context.registerComponentCallbacks(MemoryMonitor)
            ProcessLifecycleOwner.get().lifecycle.addObserver(MemoryMonitor)
            MemoryMonitor.log.i("Memory monitor v1 initialized with thresholds: 80MB/50MB/20MB")
        }
        log.v("[HAKI_INIT] Memory monitoring initialized")

        // A new watchdog is created and started on every run that reaches this point, with
        // HakiAnrListener receiving its events.
        val watchDog = AnrWatchdog()
        watchDog.namePrefix = "null"
        watchDog.anrListener = HakiAnrListener()
        watchDog.log.v("Đã thiết lập ANRListener: custom")
        watchDog.start()
        log.v("[HAKI_INIT] ANR WatchDog started")

        RemoteConfigManager.log.i("RemoteManager initializing with context: ${context.javaClass.simpleName}")
        HakiContextProvider.setContext(context)
        TimestampRecorder.record(context)
        // MMKV needs its native library. If loading throws UnsatisfiedLinkError or initialization
        // throws, mmkvEnabled becomes false, the error is reported, and startup continues.
        try {
            System.loadLibrary("mmkv")
            MMKV.initialize(context)
            RemoteConfigManager.mmkvEnabled = true
            RemoteConfigManager.log.v("MMKV initialized successfully")
        } catch (e: UnsatisfiedLinkError) {
            RemoteConfigManager.log.v("MMKV not available, using SharedPreferences")
            RemoteConfigManager.mmkvEnabled = false
            ErrorReporter.getInstance().report(e)
        } catch (e: Exception) {
            RemoteConfigManager.log.e("MMKV initialization failed: ${e.message}")
            RemoteConfigManager.mmkvEnabled = false
            ErrorReporter.getInstance().report(e)
        }
        RemoteConfigManager.log.i("RemoteManager initialization completed, MMKV enabled: ${RemoteConfigManager.mmkvEnabled}")
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            RemoteConfigManager.log.i("Remote config đang khởi tạo... ")
            // With a 900-second minimum interval, fetches within 15 minutes of the last one are
            // served from Firebase's cache.
            val settings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(900L)
                .build()
            remoteConfig.setConfigSettingsAsync(settings)
            // fetchAndActivate is asynchronous, so initialize continues without waiting and the
            // listeners run later. An exception thrown while setting this up is reported, and
            // remote config is skipped.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener { task -> RemoteConfigManager.log.v("Remote config fetch completed: ${task.isSuccessful}") }
                // A successful fetch copies the fetched values into the local prefs file.
                .addOnSuccessListener { CoroutineScope(Dispatchers.IO).launch { syncRemoteConfig() } }
                .addOnFailureListener { e -> RemoteConfigManager.log.e("Remote config fetch failed: ${e.message}") }
        } catch (e: Exception) {
            RemoteConfigManager.log.e("Remote config initialization failed: ${e.message}")
            ErrorReporter.getInstance().report(e)
        }
        log.v("[HAKI_INIT] Remote config initialized")

        HakiConfig.log.i("Khởi tạo HakiConfig với context: ${context.packageName}")
        HakiContextProvider.setContext(context)
        HakiConfig.log.v("Đã thiết lập HakiContextProvider")
        HakiConfig.log.i("Bắt đầu fetch cấu hình từ Supabase cho package: ${context.packageName}")
        // The fetch runs on the IO dispatcher in its own scope. Its Job is kept in
        // HakiConfig.fetchJob, and initialize does not wait for it.
        HakiConfig.fetchJob = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            HakiConfig.fetchConfig(context)
        }
        HakiConfig.log.i("Hoàn thành khởi tạo HakiConfig")

        // Throws ClassCastException here if the application does not extend BaseAdApplication.
        val hakiApplication = context as BaseAdApplication
        log.v("[HAKI_INIT] Network configured")

        log.v("[HAKI_INIT] Initializing AdManager")
        // The instance is constructed but not stored here.
        PurchaseManager(context)

        // The factory, sdkManager and appOpenManager are filled in right after creation;
        // createPlacement and showConsentManager read them.
        ads = HakiAdManager()
        // The application builds the factory from AdUnitConfig.
        ads.factory = hakiApplication.createAdFactory(AdUnitConfig)
        log.v("[HAKI_INIT] AdFactory initialized")

        ads.sdkManager = SdkManager(context)
        log.v("[HAKI_INIT] SDK Manager initialized")

        ads.appOpenManager = AppOpenManager()
        val appOpenManager = ads.appOpenManager
        appOpenManager.log.i("[APP_OPEN_SKIP] Setting skip flag to true - next app open will be skipped")
        // Per the log line above, the next app open after initialize is skipped.
        appOpenManager.skipNextAppOpen = true

        val fanOut = ActivityMonitor.fanOut
        // The fan-out is subscribed before hk_device_info is logged below.
        EventLog.subscribers.add(fanOut)

        // Device fields go into twelve numbered custom values. Each one is a label followed by the
        // matching Build value, for example BRAND with Build.BRAND.
        val extras = EventParams().apply {
            putString("custom_value_01", "IS_EMULATOR: ${DeviceUtils.isEmulator(HakiContextProvider.applicationContext)}")
            putString("custom_value_02", "BRAND: ${Build.BRAND}")
            putString("custom_value_03", "DEVICE: ${Build.DEVICE}")
            putString("custom_value_04", "FINGERPRINT: ${Build.FINGERPRINT}")
            putString("custom_value_05", "MODEL: ${Build.MODEL}")
            putString("custom_value_06", "MANUFACTURER: ${Build.MANUFACTURER}")
            putString("custom_value_07", "PRODUCT: ${Build.PRODUCT}")
            putString("custom_value_08", "SDK_INT: ${Build.VERSION.SDK_INT}")
            putString("custom_value_09", "RELEASE: ${Build.VERSION.RELEASE}")
            putString("custom_value_10", "HARDWARE: ${Build.HARDWARE}")
            putString("custom_value_11", "HOST: ${Build.HOST}")
            putString("custom_value_12", "ID: ${Build.ID}")
        }

        EventLog.logEvent("hk_device_info", null, extras.bundle)

        // The app-open manager, install-referrer plugin and update observer are registered with
        // ActivityMonitor before fanOut.attach runs.
        ActivityMonitor.register(ads.appOpenManager)
        log.v("[HAKI_INIT] AppOpenManager initialized")

        ActivityMonitor.register(InstallReferrerPlugin())
        ActivityMonitor.register(AppUpdateObserver())

        fanOut.attach(hakiApplication)

        HakiEnvironment.log.v("Kiểm tra trạng thái debug cho package: ${context.packageName}")
        // If the flag was already true on entry, only the toast runs. The provider query, the
        // debuggable fallback and the shake-detector start are all skipped.
        if (HakiEnvironment.isDebug) {
            HakiEnvironment.log.v("Debug mode đã được kích hoạt trước đó, thực thi callback")
            Toast.makeText(context, "Haki Debug is enabled!", Toast.LENGTH_SHORT).show()
        } else {
            HakiEnvironment.log.i("Bắt đầu kiểm tra các điều kiện debug")
            // Ask the haki-debug app's provider for the debug flag; a readable provider without data counts as enabled
            val debugAppDetected = try {
                // Asks the debug app's provider for the flag. A null cursor or any exception gives
                // false. A cursor with no rows or no debug_enabled column gives true. Otherwise
                // the column value must equal 1.
                val uri = Uri.parse("content://com.android.haki.debug.provider/debug_flag")
                HakiEnvironment.log.d("Attempting to query debug provider: $uri")
                val cursor = context.contentResolver.query(uri, null, null, null, null)
                if (cursor == null) {
                    HakiEnvironment.log.d("Debug provider not accessible or returned null cursor")
                    false
                } else {
                    cursor.use {
                        HakiEnvironment.log.d("Debug provider accessible, cursor count: ${it.count}")
                        // -1 stands for both an empty cursor and a missing column, so both take
                        // the assumed-enabled path.
                        val columnIndex = if (it.moveToFirst()) it.getColumnIndex("debug_enabled") else -1
                        if (columnIndex < 0) {
                            HakiEnvironment.log.d("Debug provider accessible but no valid data, assuming debug enabled")
                            true
                        } else {
                            val debugEnabled = it.getInt(columnIndex) == 1
                            HakiEnvironment.log.d("Debug flag from provider: $debugEnabled")
                            debugEnabled
                        }
                    }
                }
            } catch (e: Exception) {
                HakiEnvironment.log.d("Failed to query debug provider: ${e.message}")
                false
            }
            if (debugAppDetected) {
                HakiEnvironment.isDebug = true
                HakiEnvironment.log.i("haki-debug app detected -> debug mode enabled")
                Toast.makeText(context, "Haki Debug is enabled!", Toast.LENGTH_SHORT).show()
            } else if (DeviceUtils.isDebuggable(context)) {
                HakiEnvironment.isDebug = true
                HakiEnvironment.log.i("context.isDebuggable -> true")
                Toast.makeText(context, "Haki Debug is enabled!", Toast.LENGTH_SHORT).show()
            } else {
                HakiEnvironment.log.v("Không phát hiện debug environment")
            }
            if (HakiEnvironment.isDebug) {
                HakiEnvironment.log.i("Debug mode đã được kích hoạt, khởi động shake detector service")
                HakiEnvironment.log.v("Bắt đầu khởi động shake detector service")
                // A failure to start the service is logged and does not stop initialization.
                try {
                    context.startService(Intent(context, ShakeDetectorService::class.java))
                    HakiEnvironment.log.i("Shake detector service started for debug mode")
                } catch (e: Exception) {
                    HakiEnvironment.log.e("Failed to start shake detector service: ${e.message}")
                }
            } else {
                HakiEnvironment.log.v("Debug mode không được kích hoạt")
            }
        }

        HakiEnvironment.log.v("Kiểm tra môi trường Firebase Test Lab")
        // Only the exact string "true" in the firebase.test.lab system setting counts; null or any
        // other value keeps ads on.
        val isTestLab = "true" == Settings.System.getString(context.contentResolver, "firebase.test.lab")
        HakiEnvironment.log.i("Môi trường Firebase Test Lab: $isTestLab")
        if (isTestLab) {
            // This is the same flag that adsEnabled reads and writes.
            ads.enabled = false
            log.i("[HAKI_INIT] Running in TestLab - ads disabled")
        }

        val lifecycleFanOut = ActivityMonitor.fanOut
        // The same fan-out is registered for activity callbacks and for the process lifecycle, so
        // it receives both kinds of event.
        hakiApplication.registerActivityLifecycleCallbacks(lifecycleFanOut)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleFanOut)

        // Forces night mode for the whole app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // Passing null leaves Epoxy carousels without a default snap helper.
        Carousel.setDefaultGlobalSnapHelperFactory(null)
        // Reached only if every step above returned normally.
        initialized = true
        log.i("[HAKI_INIT] SDK initialization completed successfully")
    }

    // Names the other files call the SDK by.
    @JvmStatic
    val instance: HakiSdk get() = this

    /**
     * Returns the same object as instance and invoke(); the JvmName exposes it to Java as
     * instanceOf().
     */
    @JvmStatic
    @JvmName("instanceOf")
    fun getInstance(): HakiSdk = this

    operator fun invoke(): HakiSdk = this

    fun getLogger(): Timber.Tree = log

    val activityMonitor: ActivityMonitor get() = ActivityMonitor

    /**
     * Reads and writes go straight to ads, so both throw if initialize has not run.
     */
    var adFactory: AdFactory
        get() = ads.factory
        set(value) {
            ads.factory = value
        }

    var adsEnabled: Boolean
        get() = ads.enabled
        set(value) {
            ads.enabled = value
        }

    val firebaseAnalytics: AnalyticsLogger get() = AnalyticsLogger

    fun eventBus(): AdEventBus = AdEventBus

    @JvmName("adsOf")
    fun getAds(): HakiAdManager = ads

    /**
     * Delegates to HakiContextProvider, which initialize sets up with the context.
     */
    fun getHakiApplication(): BaseAdApplication = HakiContextProvider.getHakiApplication()

    fun isDebug(): Boolean = HakiEnvironment.isDebug

    fun reportException(e: Throwable) = CrashReporter.report(e)

    /**
     * Passes the fixed value 4 and the screen name twice to AnalyticsLogger.record.
     */
    fun logShow(screen: String) = AnalyticsLogger.record(4, screen, screen)

    /**
     * Inline, so block fills a fresh EventParams in place; its bundle is what gets logged.
     */
    inline fun sendEvent(name: String, exception: Exception?, block: EventParams.() -> Unit) =
        AnalyticsLogger.logEvent(name, exception, EventParams().apply(block).bundle)

    /**
     * Builds the placement's ad and starts loading it into the pool; the caller shows it later.
     * timeoutSeconds is how long each show of the returned ad may wait for that load.
     */
    fun loadAd(placementId: String, adType: AdType, timeoutSeconds: Int): Ad {
        // createPlacement may return an EmptyAd, and load is still called on whatever comes back.
        val ad = createPlacement(placementId, adType)
        ad.load()
        // Every member except show is delegated unchanged to the built ad.
        return object : Ad by ad {
            // Changes the caller's request before showing: a timeoutSeconds of 5 sets timeout to
            // 5000 milliseconds. The change stays on that request object afterwards.
            override fun show(context: Context?, request: AdRequest2, listener: AdListener2, callback: (AdSession) -> Any?) =
                ad.show(context, request.apply { timeout = timeoutSeconds * 1000L }, listener, callback)
        }
    }

    /** Runs block on the SDK's analytics (AnalyticsLogger). */
    fun report(block: AnalyticsLogger.() -> Unit) = AnalyticsLogger.block()

    /**
     * The same AnalyticsLogger object as firebaseAnalytics, under another name.
     */
    val AdLog: AnalyticsLogger get() = AnalyticsLogger
}
