/*
 * Checks that HakiSettings.fetchConfig applies the SDK's row from a local Supabase server: the row
 * sets the country, the mediation network and the per-type ad switches. The server serves a
 * temporary JSON file. Its URL and key reach the SDK through the application's manifest metadata,
 * which is written after SdkHost.start and before the fetch.
 */
package app.ads.config

import app.ads.SdkHost
import app.ads.TestHakiApplication
import com.android.haki.ads.base.Network
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.SupabaseStandIn

/** The SDK's own config row on the Supabase server (HakiConfig.fetchConfig). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class ServerConfigTest {
    private lateinit var server: SupabaseStandIn

    @Before
    fun start() {
        SdkHost.start()
        // The row is for com.wp5 with enable true, country vn, APPLOVIN mediation and NATIVE
        // switched off; each of these is checked below.
        val data = File.createTempFile("haki-config", ".json").apply {
            deleteOnExit()
            writeText(
                """{"haki_config": [{"id": "1", "app_package_name": "com.wp5", "enable": true, "country": "vn",
                   "haki_enable": {"NATIVE": false}, "haki_mediation": {"network": "APPLOVIN"}}]}"""
            )
        }
        server = SupabaseStandIn(data, data.parentFile).start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.apply {
            putString("com.android.haki.SUPABASE_URL", server.url)
            putString("com.android.haki.SUPABASE_KEY", "local-anon-key")
        }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun anEnabledServerRowOverridesCountryMediationAndTheTypeSwitches() {
        runBlocking { HakiSettings.fetchConfig(RuntimeEnvironment.getApplication()) }
        // The prefs are written in the background.
        repeat(50) { if (HakiSettings.country == "vn") return@repeat; Thread.sleep(20) }

        assertEquals("vn", HakiSettings.country)
        // Poll up to 50 times 20 ms, about one second, because the mediation config is also stored
        // off the calling thread.
        repeat(50) { if (AdUnitConfig.mediationConfig.network == Network.APPLOVIN) return@repeat; Thread.sleep(20) }
        assertEquals(Network.APPLOVIN, AdUnitConfig.mediationConfig.network)
        assertFalse(HakiSettings.adEnable.NATIVE)
    }
}
