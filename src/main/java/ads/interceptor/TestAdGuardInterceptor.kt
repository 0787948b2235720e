/*
 * On every show, installs a DetectionCallback as the onShow hook; that callback later calls
 * detectTestAd with the ad's view. detectTestAd gathers the TextViews in the view tree and matches
 * their lowercased text against a list of phrases. On a match, it sends an hk_test_ad_detected
 * event carrying device build fields. isDetectionEnabled combines the remote ad-guard flag with
 * the persisted detection counter, and it switches the flag off itself once the counter exceeds
 * five.
 */
package ads.interceptor

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.HakiSdk
import app.ads.config.HakiContextProvider
import app.ads.config.HakiSettings
import app.ads.isDebugEnabled
import app.ads.listener.addVisitor
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import app.ads.session.AdSession
import app.device.isEmulator
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import app.remoteconfig.LongPref

/**
 * Looks for test ad labels in the shown ad view.
 * When a test ad is detected, Haki ads are disabled unless debug mode is on.
 */
class TestAdGuardInterceptor(placement: Placement, ad: TouchFilterInterceptor) : BaseInterceptor(placement, ad) {

    override val log by LogTagDelegate("AdGuardInterceptor")

    override fun show(
            context: Context?,
            request: AdRequest2,
            listener: AdListener2,
            callback: AdResultCallback
    ) {
        log.v("Guard interceptor entry - placement: ${placement.placementId}, detectEnabled: ${isDetectionEnabled()}, isEmpty: ${isEmpty()}")
        // The result callback is forwarded unchanged, so detection is reached only through the
        // onShow hook.
        super.show(context, request, listener.addVisitor { onShow = DetectionCallback(this@TestAdGuardInterceptor) }) { session ->
            callback(session)
        }
    }

    fun detectTestAd(view: View?) = with(log) {
        v("Detecting test ad in view - view: ${view?.javaClass?.simpleName}")
        
        // A null view gives null here, so the size logs as 0 and no match can be found.
        val textViews = view?.collectTextViews()
        v("Found ${textViews?.size ?: 0} text views for test ad detection")
        
        // find returns the first matching TextView, or null when none matches; TextViews after the
        // first match are not checked.
        val isTestAd = textViews?.find { textView ->
            val text = textView.text.toString().lowercase()
            v("Checking text view content: '$text'")
            
            // Matching is by plain substring, so a label such as "Nice Test Ad" matches. "test
            // reklam" already covers "test reklamı".
            text.contains("test ad")
                    || text.contains("annonce test") // French
                    || text.contains("test werbung") // German
                    || text.contains("test reklam") // Turkish
                    || text.contains("test reklamı") // Turkish
                    || text.contains("إعلان تجريبي") // Arabic
                    || text.contains("anuncio de prueba") // Spanish
                    || text.contains("anúncio de teste") // Portuguese
                    || text.contains("annuncio di prova") // Italian
                    || text.contains("testadvertentie") // Dutch
                    || text.contains("тестовое объявление") // Russian
                    || text.contains("测试广告") // Chinese Simplified
                    || text.contains("測試廣告") // Chinese Traditional
                    || text.contains("テスト広告") // Japanese
                    || text.contains("테스트 광고") // Korean
                    || text.contains("quảng cáo thử nghiệm") // Vietnamese
                    || text.contains("reklama testowa")
        }

        i("Test ad detection result - isTestAd: ${isTestAd != null}, textContent: ${isTestAd?.text}")

        if (isTestAd != null) {
            i("TEST AD DETECTED! Initiating lockdown procedure")

            v("Lockdown details - debugMode: ${isDebugEnabled()}, isEmulator: ${isEmulator(HakiContextProvider.hakiApplication)}")
            // The event is sent before any change to ads, whether or not debug mode is on.
            HakiSdk.sendEvent("hk_test_ad_detected", null) {
                putString("custom_value_01", "IS_EMULATOR: " + isEmulator(HakiContextProvider.hakiApplication))
                putString("custom_value_02", "BRAND: " + Build.BRAND)
                putString("custom_value_03", "DEVICE: " + Build.DEVICE)
                putString("custom_value_04", "FINGERPRINT: " + Build.FINGERPRINT)
                putString("custom_value_05", "MODEL: " + Build.MODEL)
                putString("custom_value_06", "MANUFACTURER: " + Build.MANUFACTURER)
                putString("custom_value_07", "PRODUCT: " + Build.PRODUCT)
                putString("custom_value_08", "SDK_INT: " + Build.VERSION.SDK_INT)
                putString("custom_value_09", "RELEASE: " + Build.VERSION.RELEASE)
                putString("custom_value_10", "HARDWARE: " + Build.HARDWARE)
                putString("custom_value_11", "HOST: " + Build.HOST)
                putString("custom_value_12", "ID: " + Build.ID)
            }

            if (!isDebugEnabled()) {
                i("Disabling all Haki ads due to test ad detection")
                HakiSdk.ads.enabled = false
            } else {
                i("Debug mode enabled - not disabling ads despite test ad detection")
            }

            e("Test ad detected! Locking down ads and disabling Haki ads.")
        }
    }

    /**
     * Walks the tree depth-first in child index order. Views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private fun View.collectTextViews(): ArrayList<TextView> {
        val textViews = ArrayList<TextView>()

        fun View.collect(list: ArrayList<TextView>) {
            when (this) {
                is TextView -> list += this
                is ViewGroup -> {
                    for (i in 0 until childCount) {
                        getChildAt(i).collect(list)
                    }
                }
            }
        }

        collect(textViews)

        return textViews
    }

    /**
     * Returns false while the remote flag is off. A count above five, for example 6, writes false
     * to that flag, so later calls stop at the first check for as long as the setting keeps that
     * value.
     */
    fun isDetectionEnabled(): Boolean {
        val enabled = HakiSettings.isAdGuardEnabled
        val count = testAdDetectedCount
        log.v("Checking detection enabled state - haki_ad_guard_enabled: $enabled, testAdDetectedCount: $count")
        
        if (!HakiSettings.isAdGuardEnabled) {
            log.v("Test ad detection disabled globally")
            return false
        }
        if (testAdDetectedCount > 5) {
            HakiSettings.isAdGuardEnabled = false
            log.i("Test ad detector disabled due to excessive detections (>5)")
            return false
        }
        return true
    }

    companion object TestAdCounter {

        /**
         * Backed by a LongPref named testAdDetectedCount with a default of 0. DetectionCallback
         * also reads it through this companion for its log line.
         */
        val testAdDetectedCount by LongPref("testAdDetectedCount", 0L)
    }
}
