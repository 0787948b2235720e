/*
 * Checks that SDK startup is wired through AndroidX Startup: the InitializationProvider's manifest
 * meta-data must list HakiInitializer, and running the initializer must build one mediation per
 * network.
 */
package app.ads

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.startup.InitializationProvider
import com.android.haki.system.HakiInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class HakiSdkStartTest {
    @Test
    fun theStartupProviderRunsHakiInitializerWhichStartsTheSdk() {
        val app = RuntimeEnvironment.getApplication()
        // GET_META_DATA is needed; without it, metaData is not filled in.
        val provider = app.packageManager.getProviderInfo(
            ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA
        )
        assertTrue(provider.metaData.containsKey(HakiInitializer::class.java.name))

        // Resets the SDK's private initialized flag by reflection, so that HakiInitializer.create
        // runs the full start instead of returning early.
        HakiSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(HakiSdk, false)
        SdkHost.start()
        HakiInitializer().create(app)
        // One mediation per network, AdMob first, in the order createAdFactory builds them.
        assertEquals(listOf("ADMOB", "APPLOVIN", "GAM"), HakiSdk.ads.factory.mediations.map { it.network.name })
    }
}
