package app.ads

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import ads.interceptor.FrequencyCapInterceptor
import app.ads.factory.AdRegistry
import com.android.haki.ads.base.FullscreenAd
import app.lifecycle.ActivityMonitor
import app.remoteconfig.RemoteConfigManager
import com.google.android.gms.ads.StandInAds
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part of the app's start that Robolectric leaves out (creating the manifest's content
 * providers: Firebase's, then androidx.startup's, which runs HakiInitializer), and the reset of
 * the SDK's process-wide state that a new process would give each test.
 */
object SdkHost {
    fun start() {
        HakiSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(HakiSdk, false)
        AdRegistry.cache.clear()
        FrequencyCapInterceptor.lastShownTime = 0L
        FrequencyCapInterceptor.clickCount = Long.MAX_VALUE
        FullscreenAd.showingFlag.set(false)
        ActivityMonitor.observers.clear()
        StandInAds.noFillUnits.clear()
        // A device with memory to spare (Robolectric reports none by default).
        val app = RuntimeEnvironment.getApplication()
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            availMem = 2048L * 1024 * 1024
            totalMem = 4096L * 1024 * 1024
        })
        FirebaseRemoteConfig.serverValues.clear()
        FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The prefs file of this test's Application, not of an earlier one.
        val prefs = RemoteConfigManager::class.java.getDeclaredField("prefs").apply { isAccessible = true }.get(null)
        prefs.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(prefs, app.getSharedPreferences("haki-remote-config", Context.MODE_PRIVATE))
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.wp5.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.wp5.androidx-startup")
        // androidx.startup runs each initializer once per process; later tests start the SDK again
        // as a new process would.
        HakiSdk.initialize(app)
        idle()
    }

    fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Runs the main looper's due tasks, then lets the given time pass. */
    fun idle(millis: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        if (millis > 0) looper.idleFor(Duration.ofMillis(millis))
    }

    /** Lets the stand-in networks and the SDK's waits finish (a few loads in a row). */
    fun settle() = repeat(10) { idle(500) }
}
