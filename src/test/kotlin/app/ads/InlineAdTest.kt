package app.ads

import android.widget.FrameLayout
import android.widget.TextView
import app.ads.session.AdSession
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.android.haki.ads.base.NativeTitle
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Inline ads in HakiAdView, as the app's screens place them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class InlineAdTest {
    @Before
    fun start() = SdkHost.start()

    private fun adView(placement: String, type: AdType): HakiAdView {
        val activity = SdkHost.activity()
        val view = HakiAdView(activity).apply {
            placementId = placement
            adType = type
        }
        activity.setContentView(FrameLayout(activity).apply { addView(view) })
        return view
    }

    @Test
    fun aBannerPlacementShowsTheNetworksBannerInTheView() {
        val view = adView("scLanguage_INLINE_BOTTOM", AdType.BANNER)
        var result: AdSession? = null
        view.show { result = it }
        SdkHost.settle()

        assertTrue(view.getChildAt(0) is BaseAdView)
        assertEquals(view.getChildAt(0), view.adView)
        assertTrue(result!!.callbackInvoked)
    }

    @Test
    fun aNativePlacementBindsTheAdIntoTheNativeLayout() {
        val view = adView("scSearch_INLINE_ItemList", AdType.NATIVE)
        view.show()
        SdkHost.settle()

        val native = view.getChildAt(0) as NativeAdView
        assertEquals("Sponsored app", (native.headlineView as TextView).text.toString())
        assertTrue(native.headlineView is NativeTitle)
        assertTrue(native.nativeAd != null)
    }
}
