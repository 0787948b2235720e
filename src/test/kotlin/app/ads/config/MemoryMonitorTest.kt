/*
 * Checks how memory pressure changes what HakiSdk.createPlacement returns. A critical trim level
 * turns fullscreen placements into EmptyAd.MemoryConstrained while banners still get a real
 * placement, and very low available memory does so for a banner too. Available memory is set
 * through the ActivityManager shadow. The trim level lives in MemoryMonitor.trimLevel, which is
 * process-wide state, so tearDown puts it back before stopping the SDK.
 */
package app.ads.config

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.content.Context
import app.ads.HakiSdk
import com.android.haki.FreshStart
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.EmptyAd
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MemoryMonitorTest {
    @After
    fun tearDown() {
        // Put back a non-critical level so a later test does not start with fullscreen ads
        // blocked.
        MemoryMonitor.trimLevel.set(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        FreshStart.stop()
    }

    private fun setAvailableMb(app: Context, mb: Long) {
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            // For example, 512 gives 512 * 1024 * 1024 = 536870912 bytes, which the trim event
            // below reports back as 512MB.
            availMem = mb * 1024 * 1024
            totalMem = 4096L * 1024 * 1024
        })
    }

    @Test
    fun aCriticalTrimBlocksFullscreenAdsAndTooLittleMemoryBlocksAll() {
        val app = FreshStart.start(debuggable = false)
        setAvailableMb(app, 512)
        assertFalse(HakiSdk.createPlacement("scMemory_Interstitial", AdType.INTERSTITIAL) is EmptyAd.MemoryConstrained)

        // The trim callback both records the level and logs hk_memory_trim with the level's name
        // and the available memory at that moment.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        val trim = FirebaseAnalytics.getInstance(app).loggedEvents.last { it.name == "hk_memory_trim" }
        assertEquals("level: TRIM_MEMORY_RUNNING_CRITICAL", trim.params.getString("custom_value_01"))
        assertEquals("availableMemoryMB: 512MB", trim.params.getString("custom_value_02"))
        assertTrue(HakiSdk.createPlacement("scMemory_Interstitial", AdType.INTERSTITIAL) is EmptyAd.MemoryConstrained)
        assertFalse(HakiSdk.createPlacement("scMemory_Banner", AdType.BANNER) is EmptyAd.MemoryConstrained)

        // Under 20 MB no ad at all.
        MemoryMonitor.trimLevel.set(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)
        setAvailableMb(app, 15)
        assertTrue(HakiSdk.createPlacement("scMemory_Banner", AdType.BANNER) is EmptyAd.MemoryConstrained)
    }
}
