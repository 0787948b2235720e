/*
 * Exercises HakiAdView, the view that screens use for banners and native ads. Each test attaches
 * the view to SdkHost's activity, calls show, and runs the main looper until the network's view
 * has replaced the view's contents. The tests cover XML attributes, AdMob and AppLovin banners,
 * the refresh loop driven by frequency, and binding a native ad into a layout that first appears
 * as a shimmer placeholder.
 */
package app.ads

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.session.AdSession
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.HakiAdView
import com.android.haki.ads.base.Network
import com.applovin.mediation.ads.MaxAdView
import com.android.haki.ads.base.NativeTitle
import com.android.haki.view.ShimmerLayout
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Inline ads in HakiAdView, as the app's screens place them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class InlineAdTest {
    @Before
    fun start() = SdkHost.start()

    /**
     * The view is placed in the activity's content, so it is attached to a window. The refresh
     * loop depends on that attachment, and removing the view stops the loop.
     */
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
    fun theViewsXmlAttributesSetItsPlacement() {
        // Every attribute is given as a string, so the view parses the enum names and the number
        // itself.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(com.wp5.R.attr.placementId, "scHome_INLINE_Bottom")
            .addAttribute(com.wp5.R.attr.adType, "banner_collapsible_bottom")
            .addAttribute(com.wp5.R.attr.network, "applovin")
            .addAttribute(com.wp5.R.attr.frequency, "15000")
            .build()
        val view = HakiAdView(SdkHost.activity(), attrs)

        assertEquals("scHome_INLINE_Bottom", view.placementId)
        assertEquals(AdType.BANNER_COLLAPSIBLE_BOTTOM, view.adType)
        assertEquals(Network.APPLOVIN, view.network)
        // The string "15000" becomes a Long frequency.
        assertEquals(15_000L, view.frequency)
    }

    @Test
    fun aBannerPlacementShowsTheNetworksBannerInTheView() {
        val view = adView("scLanguage_INLINE_BOTTOM", AdType.BANNER)
        var result: AdSession? = null
        view.show { result = it }
        SdkHost.settle()

        // The network's banner becomes the view's first child and is also exposed as adView.
        assertTrue(view.getChildAt(0) is BaseAdView)
        assertEquals(view.getChildAt(0), view.adView)
        assertTrue(result!!.callbackInvoked)
    }

    @Test
    fun aPlacementWithAFrequencyRefreshesItsBanner() {
        // Sets a one-second frequency to turn on the refresh loop.
        val view = adView("scAutoChanger_INLINE_Bottom", AdType.BANNER).apply { frequency = 1_000L }
        view.show()
        SdkHost.settle()
        val first = view.getChildAt(0)
        assertTrue(first is BaseAdView)

        // The refresh loop waits the frequency on a background dispatcher, then shows again.
        repeat(30) {
            if (view.getChildAt(0) !== first) return@repeat
            Thread.sleep(100)
            SdkHost.idle(500)
        }
        assertTrue(view.getChildAt(0) is BaseAdView)
        assertTrue(view.getChildAt(0) !== first)

        // Leaving the window stops the refresh loop.
        (view.parent as FrameLayout).removeView(view)
        // Detaching the view clears frequencyJob.
        assertTrue(view.frequencyJob == null)
    }

    @Test
    fun anAppLovinBannerPlacementShowsMaxsBanner() {
        // Setting the network before show makes the view request from AppLovin instead of the
        // default network.
        val view = adView("scDownload_INLINE_ItemList", AdType.BANNER).apply { network = Network.APPLOVIN }
        view.show()
        SdkHost.settle()

        assertTrue(view.getChildAt(0) is MaxAdView)
    }

    @Test
    fun aNativePlacementBindsTheAdIntoTheNativeLayout() {
        // The native layout the app's list screens give their ad slots.
        val view = adView("scSearch_INLINE_ItemList", AdType.NATIVE).apply {
            nativeLayout = com.wp5.R.layout.inline_nativead_full_media_item_list_no_bottom
        }
        view.show()
        // While the ad loads, the layout stands in as its placeholder inside the shimmer, with no ad
        // bound yet. The shimmer's animation moves the clock on, so only the show's own steps run.
        while (view.childCount == 0) shadowOf(Looper.getMainLooper()).runOneTask()
        val shimmer = view.getChildAt(0) as ShimmerLayout
        // At this stage the view has one child, a shimmer, and its NativeAdView has no ad yet.
        assertTrue(view.childCount == 1 && (shimmer.getChildAt(0) as NativeAdView).nativeAd == null)
        SdkHost.settle()

        val native = view.getChildAt(0) as NativeAdView
        assertEquals("Sponsored app", (native.headlineView as TextView).text.toString())
        assertTrue(native.headlineView is NativeTitle)
        assertTrue(native.nativeAd != null)
    }
}
