/*
 * Checks the lookup order of a remote-config-backed setting, HakiSettings.fullscreenFrequency, and
 * that a fetch is copied into the local haki-remote-config prefs. Each test starts the SDK through
 * SdkHost, which points RemoteConfigManager's prefs at this test's application.
 */
package app.remoteconfig

import android.content.Context
import app.ads.SdkHost
import app.ads.TestHakiApplication
import app.ads.config.HakiSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class RemotePrefTest {
    @Before
    fun start() = SdkHost.start()

    private fun localPrefs() = RuntimeEnvironment.getApplication().getSharedPreferences("haki-remote-config", Context.MODE_PRIVATE)

    @Test
    fun aPrefReadsTheRemoteValueThenTheLocalFileThenTheDefault() {
        // With neither a remote value nor a local entry, the default of 20000 applies.
        assertEquals(20_000L, HakiSettings.fullscreenFrequency)

        localPrefs().edit().putLong("haki_fullscreen_frequency", 5_000L).commit()
        assertEquals(5_000L, HakiSettings.fullscreenFrequency)

        // A remote value takes precedence over the 5000 already in the local file.
        FirebaseRemoteConfig.serverValues["haki_fullscreen_frequency"] = "7000"
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        SdkHost.idle(500)
        assertEquals(7_000L, HakiSettings.fullscreenFrequency)
    }

    @Test
    fun aSuccessfulFetchCopiesTheFetchedValuesIntoTheLocalFile() {
        FirebaseRemoteConfig.serverValues["haki_timeout"] = "12000"
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Poll up to 20 rounds of 100 ms of looper time plus 50 ms of sleep, stopping as soon as
        // the key appears.
        repeat(20) {
            SdkHost.idle(100)
            if (localPrefs().contains("haki_timeout")) return@repeat
            Thread.sleep(50)
        }
        assertEquals(12_000L, localPrefs().getLong("haki_timeout", 0L))
    }
}
