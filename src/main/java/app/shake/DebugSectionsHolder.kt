package app.shake

import android.content.Context
import app.ads.HakiSdk
import app.ads.config.HakiSettings
import app.format.IdFormatter
import app.utils.appVersionName
import app.utils.manifestMetaData

/**
 * The debugger screen's cards, in order: basic information, ads control, Haki configuration,
 * placements, AdMob units, AppLovin units. (These are the debugger's cards of
 * app/ads/session/DebugMenuActions.kt, ids 7, 8, 10-13, which stays out of the build.)
 */
object DebugSectionsHolder {
    private val admobUnits = listOf(
        Triple("Interstitial", "haki_admob_interstitial_default", "ca-app-pub-3940256099942544/1033173712"),
        Triple("App Open", "haki_admob_app_open_default", "ca-app-pub-3940256099942544/9257395921"),
        Triple("Rewarded", "haki_admob_rewarded_default", "ca-app-pub-3940256099942544/5224354917"),
        Triple("Banner", "haki_admob_banner_default", "ca-app-pub-3940256099942544/6300978111"),
        Triple("Banner Adaptive", "haki_admob_banner_adaptive_default", "ca-app-pub-3940256099942544/9214589741"),
        Triple("Banner Collapsible", "haki_admob_banner_collapsible_default", "ca-app-pub-3940256099942544/2014213617"),
        Triple("Native", "haki_admob_native_default", "ca-app-pub-3940256099942544/2247696110"),
    )

    private val applovinUnits = listOf(
        Triple("Interstitial", "haki_applovin_interstitial_default", "YOUR_APPLOVIN_INTERSTITIAL_ID"),
        Triple("App Open", "haki_applovin_app_open_default", "YOUR_APPLOVIN_APP_OPEN_ID"),
        Triple("Rewarded", "haki_applovin_rewarded_default", "YOUR_APPLOVIN_REWARDED_ID"),
        Triple("Banner", "haki_applovin_banner_default", "YOUR_APPLOVIN_BANNER_ID"),
        Triple("Banner Adaptive", "haki_applovin_banner_adaptive_default", "YOUR_APPLOVIN_BANNER_ID"),
        Triple("Banner Collapsible", "haki_applovin_banner_collapsible_default", "YOUR_APPLOVIN_BANNER_ID"),
        Triple("Native", "haki_applovin_native_default", "YOUR_APPLOVIN_NATIVE_ID"),
    )

    private fun unitsCard(context: Context, title: String, appKeyLabel: String, appKey: String, units: List<Triple<String, String, String>>): DebugCard {
        val copyAction = DebugItemAction(context, 4)
        val card = DebugCard(title)
        val appId = manifestMetaData(context, appKey, "")
        if (appId.isEmpty()) {
            card.addItem(appKeyLabel, "Not found in manifest", "", copyAction)
        } else {
            card.addItem(appKeyLabel, IdFormatter.mask(appId), appId, copyAction)
        }
        for ((label, key, default) in units) {
            val unitId = manifestMetaData(context, key, default)
            // The display value is masked, while the copy action gets the raw id.
            card.addItem(label, IdFormatter.mask(unitId), unitId, copyAction)
        }
        return card
    }

    val cardFactories: List<(Context) -> DebugCard> = listOf(
        { context ->
            val card = DebugCard("Basic Information")
            val version = appVersionName(context)
            card.addItem("App Version", version, version, DebugItemAction(context, 4))
            card.addItem("Package", context.packageName, context.packageName, DebugItemAction(context, 4))
            card
        },
        { context ->
            val card = DebugCard("Ads Control")
            card.addToggle("Enable Ads", HakiSdk.instance.adsEnabled, DebugItemAction(context, 5))
            card
        },
        { context ->
            val copyAction = DebugItemAction(context, 4)
            val settings = HakiSettings
            val card = DebugCard("Haki Configuration")
            card.addEditable("Timeout (ms)", settings.haki_timeout.toString(), DebugItemAction(context, 1))
            card.addEditable("Fullscreen Frequency (ms)", settings.haki_fullscreen_frequency.toString(), DebugItemAction(context, 2))
            card.addEditable("Inline Frequency (ms)", settings.haki_inline_frequency.toString(), DebugItemAction(context, 3))
            card.addItem("App Update Mode", settings.appUpdateMode, settings.appUpdateMode, copyAction)
            card.addItem("App Update Content", settings.haki_app_update_content.take(50) + "...", settings.haki_app_update_content, copyAction)
            card
        },
        { context ->
            val card = DebugCard("Placements Debug")
            card.addButton("View All Placements", DebugActionCallback(context, 2))
            val size = HakiSettings.placementConfig.placements.size
            card.addItem("Total Placements", size.toString(), size.toString(), DebugItemAction(context, 4))
            card
        },
        { context -> unitsCard(context, "AdMob Ad Units", "Application ID", "com.google.android.gms.ads.APPLICATION_ID", admobUnits) },
        { context -> unitsCard(context, "AppLovin Ad Units", "SDK Key", "applovin.sdk.key", applovinUnits) },
    )
}
