package app.ads.revenue

import app.ads.session.AdmobRevenue
import app.ads.session.ApplovinRevenue

/**
 * Revenue of one paid ad event, in the currency the network reports (AppLovin reports USD).
 */
abstract class AdRevenue {
    fun getAdRevenue(): Double = when (this) {
        is AdmobRevenue -> adValue.valueMicros / 1_000_000.0
        is ApplovinRevenue -> maxAd.revenue
        else -> 0.0
    }

    fun getCurrency(): String = when (this) {
        is AdmobRevenue -> adValue.currencyCode
        else -> "USD"
    }
}
