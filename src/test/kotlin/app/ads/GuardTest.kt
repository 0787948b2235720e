/*
 * Checks the guards that make HakiSdk.createPlacement return an EmptyAd variant instead of a
 * working ad: low memory, remote per-placement config, and the SDK switching itself off after it
 * sees a test ad. Each case is detected only from the returned type.
 */
package app.ads

import android.app.ActivityManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import ads.interceptor.TestAdGuardInterceptor
import ads.interceptor.DebugInterceptor
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.EmptyAd
import com.android.haki.ads.base.Network
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The guards that stop ads before they are built or shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class GuardTest {
    @Before
    fun start() = SdkHost.start()

    @Test
    fun underTwentyMegabytesFreeNoAdIsBuilt() {
        // Reports 10 × 1024 × 1024 bytes as available memory, which the test expects to be below
        // the SDK's memory limit.
        val am = RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 10L * 1024 * 1024 })

        assertTrue(HakiSdk.createPlacement("scLanguage_BACK", AdType.INTERSTITIAL) is EmptyAd.MemoryConstrained)
    }

    @Test
    fun remotePlacementConfigSwitchesAPlacementOffOrMovesItToAnotherNetwork() {
        // The haki_placements list is switched on and turns off scPreview_BACK by its id.
        FirebaseRemoteConfig.serverValues["haki_placements"] =
            "{\"enable\": true, \"placements\": [{\"id\": \"scPreview_BACK\", \"enable\": false}]}"
        // A placement's own key outranks the list.
        FirebaseRemoteConfig.serverValues["scLanguage_BACK"] = "{\"id\": \"scLanguage_BACK\", \"network\": \"applovin\"}"
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        SdkHost.idle(500)

        assertTrue(HakiSdk.createPlacement("scPreview_BACK", AdType.INTERSTITIAL) is EmptyAd.PlacementDisabled)
        // A placement that is only moved keeps the normal interceptor chain, with DebugInterceptor
        // as its outermost layer.
        val moved = HakiSdk.createPlacement("scLanguage_BACK", AdType.INTERSTITIAL) as DebugInterceptor
        assertEquals(Network.APPLOVIN, moved.network)
    }

    @Test
    fun aShownTestAdSwitchesTheSdksAdsOffOutsideDebug() {
        val ad = HakiSdk.createPlacement("scLanguage_BACK", AdType.INTERSTITIAL) as DebugInterceptor
        var layer = ad.ad
        // Walks inward through each layer's ad until it reaches the test-ad guard. Any layer
        // passed on the way must be a BaseInterceptor.
        while (layer !is TestAdGuardInterceptor) layer = (layer as ads.interceptor.BaseInterceptor).ad
        // A view that contains the text "Test Ad" stands for a shown ad that the guard should
        // recognise as a test ad.
        val shown = FrameLayout(RuntimeEnvironment.getApplication()).apply {
            addView(TextView(context).apply { text = "Test Ad" })
        }

        assertTrue(HakiSdk.ads.enabled)
        layer.detectTestAd(shown)
        // A single detection turns off the SDK-wide enabled flag, so every later placement is
        // built as LocalDisabled.
        assertFalse(HakiSdk.ads.enabled)
        assertTrue(HakiSdk.createPlacement("scPreview_BACK", AdType.INTERSTITIAL) is EmptyAd.LocalDisabled)
    }
}
