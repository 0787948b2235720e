/*
 * Bundles many unrelated small actions into one function object whose branch is picked by the
 * constructor id. The branches cover debug-menu card builders, ad lock and request tweaks, config
 * variant selection, JSON and ktor setup, and formatting helpers. Each branch casts the single
 * argument with as to the type it expects, so a mismatched argument throws ClassCastException.
 * Card branches return a DebugCard filled from current HakiSettings, HakiSdk and manifest values,
 * while setup branches change their argument and return Unit. State shared across branches lives
 * in singletons such as FullscreenAd.lock and HakiSettings, not in this class.
 */
package app.ads.session

import android.content.Context
import analytics.EventParams
import app.ads.HakiSdk
import app.ads.config.AdFactoryDefaults
import app.ads.config.HakiContextProvider
import app.ads.config.HakiSettings
import app.ads.config.MemoryMonitor
import app.debug.RemoteDebugServer
import app.format.IdFormatter
import app.network.NetworkJson
import app.network.NetworkUtils
import app.shake.DebugActionCallback
import app.shake.DebugCard
import app.shake.DebugItemAction
import app.shake.GaidLoader
import app.support.GsonHolder
import app.utils.appVersionName
import app.utils.launchSafely
import app.utils.manifestMetaData
import com.airbnb.epoxy.EpoxyController
import com.android.haki.ads.base.FullscreenAd
import com.android.haki.config.AdEnableConfig
import com.android.haki.config.AdMediationConfig
import com.android.haki.config.PlacementListConfig
import com.wp5.data.model.TagModel
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonBuilder
import timber.log.Timber

/**
 * The id is fixed at construction, so an instance always runs the same branch; ids 0 to 24 have
 * their own branch and any other id, including negatives, falls to the last one.
 */
class DebugMenuActions(val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> {
                p1 as AdSession
                // Lock fullscreen ads and schedule the automatic unlock
                val lock = FullscreenAd.lock
                // Runs only when the lock is not already held, so a repeat call while locked
                // neither relocks nor restarts the timer.
                if (!lock.get()) {
                    Timber.tag("AdLock").i("AdLock + locked!")
                    // Both the flag and lockState are set, so code reading either one sees the
                    // locked state.
                    lock.set(true)
                    lock.lockState.value = true
                    // Any earlier unlock job is cancelled before the new one is launched, leaving
                    // at most one pending unlock; delayedAction waits delayMillis and then calls
                    // unlock.
                    lock.unlockJob?.cancel()
                    lock.unlockJob = launchSafely(CoroutineScope(Dispatchers.Default)) { lock.delayedAction() }
                }
                Unit
            }

            1 -> {
                p1 as AdSession
                Unit
            }

            2 -> {
                val request = p1 as AdRequest2
                // Marks the request as a preload by changing only its mode field.
                request.mode = RequestMode.PRELOAD
                Unit
            }

            3 -> {
                p1 as AdSession
                Unit
            }

            4 -> {
                p1 as AdSession?
                Unit
            }

            5 -> {
                p1 as EventParams
                Unit
            }

            6 -> {
                p1 as EpoxyController
                Unit
            }

            7 -> {
                val context = p1 as Context
                // addItem takes a label, the text shown, a full value and an action; one id-4
                // DebugItemAction is shared by every row on the card.
                val copyAction = DebugItemAction(context, 4)
                val card = DebugCard("Basic Information")
                val version = appVersionName(context)
                card.addItem("App Version", version, version, copyAction)
                // The GAID row starts as a placeholder and the card is returned at once, while
                // GaidLoader.load runs later on the main dispatcher and is handed this row, so the
                // card can appear before the id is known.
                val gaidItem = card.addItem("GAID", "Loading...", "Loading...", copyAction)
                CoroutineScope(Dispatchers.Main).launch { GaidLoader.load(gaidItem, context) }
                card
            }

            8 -> {
                val context = p1 as Context
                val card = DebugCard("Ads Control")
                // The toggle shows adsEnabled as read when the card is built; changes go through
                // the id-5 DebugItemAction, not through this snapshot.
                card.addToggle("Enable Ads", HakiSdk.instance().adsEnabled, DebugItemAction(context, 5))
                card
            }

            9 -> {
                val context = p1 as Context
                val card = DebugCard("Debugger Remote Server")
                card.addToggle("Debug Remote Server", RemoteDebugServer.enabled, DebugItemAction(context, 6))
                // The URL is composed from the address NetworkUtils reports and port 8080, and the
                // same string is both shown and kept as the full value.
                val url = "http://${NetworkUtils.ipAddress(context)}:8080"
                card.addItem("Remote URL", url, url, DebugItemAction(context, 0))
                card
            }

            10 -> {
                val context = p1 as Context
                val copyAction = DebugItemAction(context, 4)
                val card = DebugCard("Haki Configuration")
                val settings = HakiSettings
                // Each editable field shows the current setting through toString and is paired
                // with its own DebugItemAction id, 1 to 3.
                card.addEditable("Timeout (ms)", settings.timeout.toString(), DebugItemAction(context, 1))
                card.addEditable(
                    "Fullscreen Frequency (ms)",
                    settings.fullscreenFrequency.toString(),
                    DebugItemAction(context, 2)
                )
                card.addEditable("Inline Frequency (ms)", settings.inlineFrequency.toString(), DebugItemAction(context, 3))
                card.addItem("App Update Mode", settings.appUpdateMode, settings.appUpdateMode, copyAction)
                // The shown text is the first 50 characters plus "..." even when the content is
                // shorter, so a 120-character value shows 53 characters while the full text is
                // kept as the third argument.
                card.addItem(
                    "App Update Content",
                    settings.appUpdateContent.take(50) + "...",
                    settings.appUpdateContent,
                    copyAction
                )
                card
            }

            11 -> {
                val context = p1 as Context
                val card = DebugCard("Placements Debug")
                card.addButton("View All Placements", DebugActionCallback(context, 2))
                // The count is read from placementConfig when the card is built; for example, 12
                // placements gives "12" as both the shown text and the full value.
                val size = HakiSettings.placementConfig.placements.size
                card.addItem("Total Placements", size.toString(), size.toString(), DebugItemAction(context, 4))
                card
            }

            12 -> {
                val context = p1 as Context
                val copyAction = DebugItemAction(context, 4)
                val card = DebugCard("AdMob Ad Units")
                // Each lookup sits in its own try so one failure still lets the other rows be
                // added; the masked id is shown and the raw id is kept as the full value.
                try {
                    val unitId = manifestMetaData(context, "com.google.android.gms.ads.APPLICATION_ID", "")
                    card.addItem("Application ID", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Application ID", "Not found in manifest", "", copyAction)
                }
                // The third argument is the fallback given to manifestMetaData; the "Not found in
                // manifest" row with an empty full value appears only when something inside the
                // try throws.
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_interstitial_default",
                        "ca-app-pub-3940256099942544/1033173712"
                    )
                    card.addItem("Interstitial", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Interstitial", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_app_open_default",
                        "ca-app-pub-3940256099942544/9257395921"
                    )
                    card.addItem("App Open", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("App Open", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_rewarded_default",
                        "ca-app-pub-3940256099942544/5224354917"
                    )
                    card.addItem("Rewarded", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Rewarded", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_banner_default",
                        "ca-app-pub-3940256099942544/6300978111"
                    )
                    card.addItem("Banner", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Banner", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_banner_adaptive_default",
                        "ca-app-pub-3940256099942544/9214589741"
                    )
                    card.addItem("Banner Adaptive", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Banner Adaptive", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_banner_collapsible_default",
                        "ca-app-pub-3940256099942544/2014213617"
                    )
                    card.addItem("Banner Collapsible", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Banner Collapsible", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_admob_native_default",
                        "ca-app-pub-3940256099942544/2247696110"
                    )
                    card.addItem("Native", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Native", "Not found in manifest", "", copyAction)
                }
                // A failure while adding the inspector button is swallowed, so the card is still
                // returned with all its rows.
                try {
                    card.addButton("Open Admob Inspector", DebugActionCallback(context, 0))
                } catch (e: Exception) {
                    // The inspector button is optional
                }
                card
            }

            13 -> {
                val context = p1 as Context
                val copyAction = DebugItemAction(context, 4)
                val card = DebugCard("AppLovin Ad Units")
                // Same pattern as the AdMob card: masked id shown, raw id kept, and a "Not found
                // in manifest" row only when the lookup or the add throws.
                try {
                    val unitId = manifestMetaData(context, "applovin.sdk.key", "")
                    card.addItem("SDK Key", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("SDK Key", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(context, "haki_applovin_interstitial_default", "YOUR_APPLOVIN_INTERSTITIAL_ID")
                    card.addItem("Interstitial", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Interstitial", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(context, "haki_applovin_app_open_default", "YOUR_APPLOVIN_APP_OPEN_ID")
                    card.addItem("App Open", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("App Open", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(context, "haki_applovin_rewarded_default", "YOUR_APPLOVIN_REWARDED_ID")
                    card.addItem("Rewarded", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Rewarded", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(context, "haki_applovin_banner_default", "YOUR_APPLOVIN_BANNER_ID")
                    card.addItem("Banner", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Banner", "Not found in manifest", "", copyAction)
                }
                try {
                    // The adaptive and collapsible banners are given the same fallback string as
                    // the plain banner.
                    val unitId = manifestMetaData(
                        context,
                        "haki_applovin_banner_adaptive_default",
                        "YOUR_APPLOVIN_BANNER_ID"
                    )
                    card.addItem("Banner Adaptive", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Banner Adaptive", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(
                        context,
                        "haki_applovin_banner_collapsible_default",
                        "YOUR_APPLOVIN_BANNER_ID"
                    )
                    card.addItem("Banner Collapsible", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Banner Collapsible", "Not found in manifest", "", copyAction)
                }
                try {
                    val unitId = manifestMetaData(context, "haki_applovin_native_default", "YOUR_APPLOVIN_NATIVE_ID")
                    card.addItem("Native", IdFormatter.mask(unitId), unitId, copyAction)
                } catch (e: Exception) {
                    card.addItem("Native", "Not found in manifest", "", copyAction)
                }
                try {
                    card.addButton("Open Applovin Inspector", DebugActionCallback(context, 1))
                } catch (e: Exception) {
                    // The inspector button is optional
                }
                card
            }

            14 -> {
                val value = p1 as Float
                // String.format uses the default locale, so 3.14159 gives "3.14", but a locale
                // with a decimal comma gives "3,14"; values are rounded to two places.
                String.format("%.2f", value)
            }

            15 -> (p1 as TagModel).name

            16 -> GsonHolder.gson.toJson(p1)

            // Identity: the argument is returned unchanged.
            17 -> p1

            18 -> {
                val builder = p1 as JsonBuilder
                // Unknown keys in the input are skipped instead of failing decoding.
                builder.ignoreUnknownKeys = true
                Unit
            }

            19 -> {
                val builder = p1 as JsonBuilder
                builder.ignoreUnknownKeys = true
                // Besides ignoring unknown keys, properties equal to their default values are left
                // out when encoding.
                builder.encodeDefaults = false
                Unit
            }

            20 -> {
                // Pick the variant matching the installed app version
                val origin = p1 as AdEnableConfig
                val variants = origin.variants
                // The installed version is compared ignoring case and the first matching variant
                // wins; with no variants or no match the original config is returned, so variants
                // for "1.2.0" and "1.3.0" with app version "1.3.0" return the second.
                if (variants != null) {
                    variants.firstOrNull {
                        it.version.equals(appVersionName(HakiContextProvider.instance()), ignoreCase = true)
                    } ?: origin
                } else {
                    origin
                }
            }

            21 -> {
                var config = p1 as PlacementListConfig
                // A disabled list is replaced wholesale by defaultPlacementConfig; an enabled one
                // is returned as passed.
                if (!config.enable) {
                    config = HakiSettings.defaultPlacementConfig
                }
                config
            }

            22 -> {
                // Rebuild the ad factory when an ad unit id changes
                val key = p1 as String
                val settings = HakiSettings
                settings.logger.v("Ph\u00e1t hi\u1ec7n thay \u0111\u1ed5i c\u1ea5u h\u00ecnh: $key")
                // Only keys with one of the three ad-network prefixes rebuild the factory, and the
                // match is case-sensitive, so "haki_admob_banner_default" rebuilds while
                // "haki_country" is only logged.
                if (!key.startsWith("haki_admob_") && !key.startsWith("haki_applovin_") &&
                    !key.startsWith("haki_gam_")
                ) {
                    settings.logger.v(
                        "Thay \u0111\u1ed5i c\u1ea5u h\u00ecnh kh\u00f4ng \u1ea3nh h\u01b0\u1edfng \u0111\u1ebfn AdFactory: $key"
                    )
                } else {
                    settings.logger.i("Thay \u0111\u1ed5i unitId: $key, t\u1ea1o l\u1ea1i adFactory..")
                    try {
                        // The new factory is assigned only after createAdFactory returns, so if it
                        // throws, the error is logged and the previous factory stays on HakiSdk.
                        HakiSdk.instance().adFactory = HakiContextProvider.instance().createAdFactory(AdFactoryDefaults)
                        settings.logger.i(
                            "\u0110\u00e3 t\u1ea1o l\u1ea1i AdFactory th\u00e0nh c\u00f4ng sau khi thay \u0111\u1ed5i unitId: $key"
                        )
                    } catch (e: Exception) {
                        HakiSettings.logger.e("L\u1ed7i khi t\u1ea1o l\u1ea1i AdFactory: ${e.message}")
                    }
                }
                Unit
            }

            23 -> {
                // Pick the variant matching the detected country
                var config = p1 as AdMediationConfig
                // Matching is skipped only when the country is exactly "unknown"; otherwise the
                // first variant whose country matches ignoring case replaces the config, so
                // country "US" picks a variant with "us", and with no variants or no match the
                // input config is returned.
                if (HakiSettings.country != "unknown") {
                    val variants = config.variants
                    if (variants != null) {
                        val matched = variants.firstOrNull {
                            it.country.equals(HakiSettings.country, ignoreCase = true)
                        }
                        if (matched != null) {
                            config = matched
                        }
                    }
                }
                HakiSettings.logger.v("haki_country: ${HakiSettings.country}, haki_mediation: $config")
                config
            }

            24 -> {
                val params = p1 as EventParams
                // Each value is divided by 1024 twice with integer division, so 3221225472 becomes
                // 3072 and fractions are dropped; memoryInfo is called separately for each entry.
                params.put("v2", "availableMemoryMB: ${MemoryMonitor.memoryInfo().availMem / 1024 / 1024}MB")
                params.put("v3", "totalMemoryMB: ${MemoryMonitor.memoryInfo().totalMem / 1024 / 1024}MB")
                Unit
            }

            else -> {
                // Reached by any id outside 0 to 24, this branch installs the shared NetworkJson
                // instance as ktor's JSON converter.
                val config = p1 as ContentNegotiation.Config
                config.json(NetworkJson.json)
                Unit
            }
        }
    }
}
