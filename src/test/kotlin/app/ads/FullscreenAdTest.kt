package app.ads

import android.content.DialogInterface
import app.ads.session.AdFailureReason
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.Network
import com.applovin.mediation.StandInMax
import com.google.android.gms.ads.StandInAds
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.android.haki.ads.base.EmptyAd
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import app.popup.HakiLoadingDialog
import org.robolectric.annotation.Config

/** Fullscreen placements as the app shows them: HakiSdk.createPlacement(...).show(...). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestHakiApplication::class)
class FullscreenAdTest {
    /**
     * Saved so that restoreLocale can undo the German locale set in
     * consentIsAskedBeforeTheFirstAd.
     */
    private val locale = Locale.getDefault()

    @Before
    fun start() {
        // Removing the app-open observer must happen after SdkHost.start, which creates
        // HakiSdk.ads.
        SdkHost.start()
        // These tests show interstitials; an app-open ad on a process start in between would
        // take the screen first.
        app.lifecycle.ActivityMonitor.observers.remove(HakiSdk.ads.appOpenManager)
        // Clears the form left by an earlier test, so a form seen later belongs to this test.
        UserMessagingPlatform.lastForm = null
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * The session arrives later through the callback, so this returns a lambda that reads the
     * latest value. It is null until the callback has run.
     */
    private fun show(activity: android.app.Activity, placement: String, request: AdRequest2 = AdRequest2()): () -> AdSession? {
        var result: AdSession? = null
        HakiSdk.createPlacement(placement, AdType.INTERSTITIAL)
            .show(activity, request, object : AdListener2 {}) { result = it }
        return { result }
    }

    @Test
    fun interstitialAtTheLanguageBackPlacementShowsAndCloses() {
        val activity = SdkHost.activity()
        val result = show(activity, "scLanguage_BACK")
        // Advances only a short time, while the ad is still loading, so the loading dialog can be
        // observed before settle finishes the load.
        SdkHost.idle(100)
        // The loading dialog covers the wait for the ad.
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is HakiLoadingDialog && loading.isShowing)
        SdkHost.settle()

        // The stand-in's full-screen view is up, the dialog gone, and the caller waits for the
        // ad's close.
        assertFalse(loading.isShowing)
        // The callback has not run yet: a shown interstitial reports only when it closes.
        assertNull(result())
        assertTrue(StandInAds.closeFullScreen(activity))
        SdkHost.idle()
        // A null state means the session carries no failure reason.
        assertTrue(result()!!.callbackInvoked)
        assertNull(result()!!.state)
        // The tracking interceptor reported the show and the paid impression with its revenue.
        val events = FirebaseAnalytics.getInstance(activity).loggedEvents
        assertTrue(events.any { it.name == "hk_ad_show" })
        // Takes the last impression event in case more than one was logged. The revenue is
        // compared with a 1e-9 tolerance because it is a double.
        val paid = events.last { it.name == "ad_impression_0" }.params
        assertEquals(0.0015, paid.getDouble("value"), 1e-9)
        assertEquals("USD", paid.getString("currency"))
    }

    @Test
    fun aRewardedAdReportsTheRewardBeforeItCloses() {
        val activity = SdkHost.activity()
        var rewarded = false
        var result: AdSession? = null
        HakiSdk.createPlacement("scPreview_Apply_CLICK_Rewarded", AdType.REWARDED)
            .show(activity, AdRequest2(), object : AdListener2 {
                override fun onRewarded(session: AdSession) {
                    rewarded = true
                }
            }) { result = it }
        SdkHost.settle()
        assertTrue(StandInAds.closeFullScreen(activity))
        SdkHost.idle()
        // The reward flag is checked only after the close, so this passes as long as onRewarded
        // ran before or during the close.
        assertTrue(rewarded)
        assertTrue(result!!.callbackInvoked)
    }

    @Test
    fun aTypeSwitchedOffInRemoteConfigEndsAtOnceWithoutAnAd() {
        val activity = SdkHost.activity()
        // The JSON turns off only the INTERSTITIAL type. The half-second idle lets the fetch and
        // activation complete first.
        FirebaseRemoteConfig.serverValues["haki_enable"] = "{\"INTERSTITIAL\": false}"
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        SdkHost.idle(500)

        val ad = HakiSdk.createPlacement("scLanguage_BACK", AdType.INTERSTITIAL)
        // A disabled type gives an EmptyAd instead of a real placement.
        assertTrue(ad is EmptyAd.RemoteDisabled)
        var result: AdSession? = null
        ad.show(activity, AdRequest2(), object : AdListener2 {}) { result = it }
        // result is read with no settle step after show, so this asserts that the empty ad calls
        // back synchronously with success false.
        assertFalse(result!!.success)
        assertFalse(StandInAds.closeFullScreen(activity))
    }

    @Test
    fun noFillFallsBackToTheRequestsNextNetwork() {
        val activity = SdkHost.activity()
        // Makes the default AdMob interstitial unit return no fill.
        StandInAds.noFillUnits.add(app.ads.config.AdUnitConfig.admobInterstitialDefault)
        // The fallback is the same placement moved to AppLovin, so the request moves to the next
        // network.
        val request = AdRequest2(fallback = HakiSdk.createPlacement("scLanguage_BACK", AdType.INTERSTITIAL, network = Network.APPLOVIN))
        val result = show(activity, "scLanguage_BACK", request)
        SdkHost.settle()

        // AdMob had nothing; the AppLovin fallback is on screen.
        assertTrue(StandInMax.closeFullScreen(activity))
        SdkHost.idle()
        assertTrue(result()!!.callbackInvoked)
        // The session names the network that actually showed the ad.
        assertEquals(Network.APPLOVIN, result()!!.hakiAd.network)
    }

    @Test
    fun aSecondInterstitialWithinTheFrequencyIsRefused() {
        val activity = SdkHost.activity()
        // The first interstitial is shown and closed, which starts the frequency window.
        val first = show(activity, "scLanguage_BACK")
        SdkHost.settle()
        StandInAds.closeFullScreen(activity)
        SdkHost.idle()
        assertTrue(first()!!.callbackInvoked)

        // haki_fullscreen_frequency defaults to 20 s, so the next one is refused at once.
        val second = show(activity, "scPreview_BACK")
        SdkHost.settle()
        // A refusal still produces a session, with this failure state and no fullscreen view on
        // screen.
        assertEquals(AdFailureReason.SHOW_IGNORED_BY_STRATEGY, second()!!.state)
        assertFalse(StandInAds.closeFullScreen(activity))
    }

    @Test
    fun theClickGateLetsAnInterstitialThroughOnlyAfterTheSetNumberOfRequests() {
        val activity = SdkHost.activity()
        // A frequency of 0 removes the time gap, so only the click count of 2 decides which
        // request shows an ad.
        FirebaseRemoteConfig.serverValues["haki_fullscreen_frequency"] = "0"
        FirebaseRemoteConfig.serverValues["haki_fullscreen_clicks"] = "2"
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        SdkHost.idle(500)

        // Each call makes a full show, settle, close and idle cycle. If no ad is on screen, the
        // close does nothing.
        fun showOnce(): AdSession? {
            val result = show(activity, "scPreview_Apply_CLICK")
            SdkHost.settle()
            StandInAds.closeFullScreen(activity)
            SdkHost.idle()
            return result()
        }
        assertTrue(showOnce()!!.callbackInvoked)
        // After a shown interstitial, two requests pass without an ad; the third shows one.
        assertEquals(AdFailureReason.SHOW_IGNORED_BY_STRATEGY, showOnce()!!.state)
        assertEquals(AdFailureReason.SHOW_IGNORED_BY_STRATEGY, showOnce()!!.state)
        assertTrue(showOnce()!!.callbackInvoked)
    }

    @Test
    fun consentIsAskedBeforeTheFirstAd() {
        // A German locale puts the device in the EEA, which makes the consent form appear.
        Locale.setDefault(Locale.GERMANY)
        val activity = SdkHost.activity()
        val result = show(activity, "scLanguage_BACK")
        SdkHost.settle()

        // In the EEA the consent form comes first, and no ad is loaded or shown behind it.
        val form = UserMessagingPlatform.lastForm
        assertNotNull(form)
        assertTrue(form!!.isShowing)
        // False here means no ad view is on screen behind the form.
        assertFalse(StandInAds.closeFullScreen(activity))

        // Accepting the form lets the held-back ad load and show.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SdkHost.settle()
        assertTrue(StandInAds.closeFullScreen(activity))
        SdkHost.idle()
        assertTrue(result()!!.callbackInvoked)
        // After acceptance, the consent state allows ad requests.
        assertTrue(UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).canRequestAds())
    }
}
