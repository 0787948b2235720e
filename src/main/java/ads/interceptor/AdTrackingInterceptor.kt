/*
 * Wraps an ad so that showing it also sends analytics events to Firebase Analytics. `show` first
 * arms `screenTracker` with a placement event. For fullscreen or empty ads it also records a
 * screen view. It then delegates to the base class with the caller's listener merged with an
 * `AdTrackingListener`. That listener calls back into `sendTrackingEvent` on each lifecycle step
 * and stores the loaded session in `lastSession`. `sendTrackingEvent` builds its parameters from
 * the placement, the wrapped ad, the network state at send time and `lastSession`.
 */
package ads.interceptor

import analytics.EventParams
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.HakiSdk
import app.ads.config.HakiContextProvider
import app.ads.listener.mergeListeners
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdResultCallback
import app.ads.session.AdSession
import app.ads.session.AdmobRevenue
import app.installreferrer.LogTagDelegate
import app.placement.Placement
import app.support.ConnectionStatus
import app.util.PlacementListener
import timber.log.Timber

/**
 * Interceptor that sends analytics tracking events for the wrapped ad.
 */
class AdTrackingInterceptor(
    placement: Placement,
    ad: AdReloadInterceptor
) : BaseInterceptor(placement, ad) {

    override val log: Timber.Tree by LogTagDelegate("AdTrackingInterceptor")
    /**
     * Its callback is reassigned in each `show` call, and `AdTrackingListener` fires it from
     * `onRevenuePaid` via `trigger(0L)`.
     */
    val screenTracker = PlacementListener()

    /**
     * Written by `AdTrackingListener.onLoadCompleted`. Until a load completes it stays null, so
     * the error fields read "null", value is 0.0 and currency is "USD".
     */
    var lastSession: AdSession? = null

    override fun show(
        context: Context?,
        request: AdRequest2,
        listener: AdListener2,
        callback: AdResultCallback
    ) {
        log.v("Tracking interceptor entry - placement: ${placement.placementId}, adType: ${placement.adType.value}, network: ${placement.network.value}")

        // Each `show` replaces the callback, so only the latest request's `adResultCallback`
        // receives the placement event's parameters.
        screenTracker.callback = {
            sendTrackingEvent(AdReloadInterceptor.PLACEMENT, request.adResultCallback)
        }

        // The screen name is the first underscore-separated segment starting with "sc", e.g.
        // "home_sc3_top" gives "sc3". With no such segment nothing is recorded.
        if (isFullscreen() || isEmpty()) {
            log.v("Setting up screen tracking for fullscreen/empty ad - placement: ${placement.placementId}")

            // find screen name from placement id
            placement.placementId.split("_").firstOrNull { it.startsWith("sc") }
                ?.let { screen ->
                    log.i("Recording screen view for ad - placement: ${placement.placementId}, screenName: $screen")
                    HakiSdk.getInstance().firebaseAnalytics.record(
                        4,
                        screen,
                        placement.placementId
                    )
                }
        }

        // Merging keeps the caller's listener while the tracking listener observes the same
        // session events.
        super.show(
            context,
            request,
            mergeListeners(listener, AdTrackingListener(this)),
            { result -> callback?.invoke(result) }
        )
    }

    /**
     * All parameters are set before `callback` runs, so the callback can add or overwrite fields
     * just before the event is logged.
     */
    fun sendTrackingEvent(event: String, callback: (EventParams) -> Unit) {
        log.v("Sending tracking event: $event for placement: ${placement.placementId}, adRevenue: ${lastSession?.revenue?.getAdRevenue()}")
        val params = EventParams()
        params.param("custom_value_30", "placementId: ${placement.placementId}")
        params.param("custom_value_29", "placementType: ${placement.adType.value}|${placement.network.value}|${placement.isEnabled.value}")
        params.param("custom_value_28", "placementFrequency: ${placement.frequency.value}")
        params.param("custom_value_27", "adType: ${ad.type()}|${ad.unitId}")
        params.param("custom_value_26", "adUnit: ${ad.network}|${ad.unitId}")
        params.param("custom_value_25", "adUnit: ${ad.network}|${ad.unitId}")

        // Connectivity is read at send time, not at show time, so it reflects the network when the
        // event fires.
        val connectivityManager = HakiContextProvider.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        // Order matters: a network lacking validated internet counts as disconnected even on
        // Wi-Fi, and a network with both Wi-Fi and cellular transports reports Wi-Fi.
        val connectionStatus = if (activeNetwork == null) {
            ConnectionStatus.DISCONNECTED
        } else {
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            when {
                capabilities == null -> ConnectionStatus.DISCONNECTED
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectionStatus.DISCONNECTED
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) -> ConnectionStatus.DISCONNECTED
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionStatus.CONNECTED_WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionStatus.CONNECTED_CELLULAR
                else -> ConnectionStatus.CONNECTED
            }
        }
        params.param("custom_value_24", "internet: $connectionStatus")
        // Both fields come from `lastSession`, so they describe the most recently loaded session,
        // not necessarily the failing one.
        params.param("custom_value_23", "errorCode: ${lastSession?.state?.code}|${lastSession?.state?.message}")
        // log error
        params.param("page_location", "error: ${lastSession?.state?.code}|${lastSession?.error?.message}")
        params.bundle.putDouble("value", lastSession?.revenue?.getAdRevenue() ?: 0.0)
        // Only `AdmobRevenue` carries a currency code; any other revenue type, or no session at
        // all, falls back to "USD".
        params.param(
            "currency",
            (lastSession?.revenue as? AdmobRevenue)?.adValue?.currencyCode
                ?: "USD"
        )

        callback(params)

        HakiSdk.getInstance().firebaseAnalytics.logEvent(event, null, params.bundle)
    }
}
