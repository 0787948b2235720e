/*
 * Applies one step to p1, chosen by id: 1 only checks that p1 is an AdSession, 2 marks a request
 * as a preload, 23 picks a mediation config for the detected country, and any other id adds memory
 * figures to event params. Only 23 returns a value other than Unit.
 */
package app.ads.session

import analytics.EventParams
import app.ads.config.HakiSettings
import app.ads.config.MemoryMonitor
import com.android.haki.config.AdMediationConfig

/**
 * The SDK-runtime ids (1, 2, 23, 24) of DebugMenuActions, whose other ids belong to the debugger
 * screens: each casts p1 to the type it expects.
 */
class SdkActions(val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            1 -> {
                p1 as AdSession
                Unit
            }

            2 -> {
                val request = p1 as AdRequest2
                request.mode = RequestMode.PRELOAD
                Unit
            }

            23 -> {
                // Pick the variant matching the detected country
                var config = p1 as AdMediationConfig
                // The given config is kept if the country is "unknown", there are no variants, or
                // no variant's country matches ignoring case. Otherwise the first match replaces
                // it.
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

            else -> {
                val params = p1 as EventParams
                // Dividing bytes by 1024 twice truncates to whole MB: 3,221,225,472 bytes gives
                // 3072MB.
                params.put("v2", "availableMemoryMB: ${MemoryMonitor.memoryInfo().availMem / 1024 / 1024}MB")
                params.put("v3", "totalMemoryMB: ${MemoryMonitor.memoryInfo().totalMem / 1024 / 1024}MB")
                Unit
            }
        }
    }
}
