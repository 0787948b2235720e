package app.ads

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class HakiSdkStartTest {
    @Test
    fun startupInitialisesTheSdk() {
        SdkHost.start()
        // HakiInitializer ran from the manifest's startup provider.
        assertNotNull(HakiSdk.ads.factory)
        assertTrue(HakiSdk.ads.factory.mediations.size == 3)
    }
}
