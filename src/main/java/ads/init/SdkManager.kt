package ads.init

import android.app.Activity
import android.content.Context
import app.installreferrer.LogTagDelegate
import com.google.android.gms.ads.MobileAds
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Starts the ad networks once consent allows it, and holds the consent controller.
 */
class SdkManager(private val context: Context) {
    private val logDelegate = LogTagDelegate("HakiSdkManager")
    val log: Timber.Tree by logDelegate
    val logger: Timber.Tree get() = log

    /** Set once the networks' initialisation ran. */
    @JvmField
    val initialized = AtomicBoolean(false)
    val isInitialized: AtomicBoolean get() = initialized

    val consentController = AdFactoryProvider(context)

    /**
     * Initialises AdMob and AppLovin on the main thread, then gives callback the consent status.
     */
    fun initialize(activity: Activity, callback: (GdprStatus) -> Unit) {
        log.i("[SDK_INIT] Initializing ad networks for activity: $activity")
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            (AdMobInitJob({ MobileAds.initialize(context.applicationContext, AdMobInitListener(this@SdkManager)) }, this@SdkManager, null)
                as suspend CoroutineScope.() -> Unit).invoke(this)
            @Suppress("UNCHECKED_CAST")
            (AppLovinInitJob({ log.v("[SDK_APPLOVIN] AppLovin MAX needs no start call") }, this@SdkManager, null)
                as suspend CoroutineScope.() -> Unit).invoke(this)
            callback(GdprStatus(consentController.gdprConsent.canRequestAds(), null))
        }
    }
}
