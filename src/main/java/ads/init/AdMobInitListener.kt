/*
 * Logs the AdMob initialization callback through the SdkManager's logger: one info line, then one
 * verbose line for each mediation adapter in the status map, with its state, description and
 * latency.
 */
package ads.init

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdMobInitListener(
    private val logHost: SdkManager
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        logHost.log.i("[SDK_ADMOB] AdMob SDK initialized, checking adapter statuses")

        val status = initializationStatus.adapterStatusMap
        status.forEach { (adapter, status) ->
            logHost.log.v("[SDK_ADMOB] Mediation adapter: $adapter, State: ${status!!.initializationState}, Description: ${status.description}, Latency: ${status.latency}")
        }
    }
}
