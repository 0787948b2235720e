/*
 * Wraps an AppLovin MaxAd as an AdRevenue for publishing.
 */
package app.ads.session

import app.ads.revenue.AdRevenue
import com.applovin.mediation.MaxAd

data class ApplovinRevenue(val maxAd: MaxAd) : AdRevenue()
