/*
 * Wraps an AdMob paid-event AdValue as an AdRevenue for publishing.
 */
package app.ads.session

import app.ads.revenue.AdRevenue
import com.google.android.gms.ads.AdValue

data class AdmobRevenue(val adValue: AdValue) : AdRevenue()
