/*
 * Receives paid-revenue events from both AdMob and AppLovin MAX and turns each into one AdRevenue
 * on the session it was built for. Each network callback wraps its native value in a
 * network-specific AdRevenue and passes it to publishRevenue, which stores it and notifies the
 * session's root listener.
 */
package app.ads.session

import app.ads.revenue.AdRevenue
import app.installreferrer.LogTagDelegate
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

class AdRevenueListener(private val session: AdSession) : OnPaidEventListener,
    MaxAdRevenueListener {
    private val log by LogTagDelegate("AdRevenueListener")

    fun publishRevenue(revenue: AdRevenue) {
        log.i("Ad revenue event: $revenue")
        // Revenue is stored before rootListener is notified so onRevenue can read it; without a
        // rootListener it is only stored.
        session.revenue = revenue
        session.rootListener?.onRevenue(session)
    }

    /**
     * AppLovin path: the MaxAd is kept whole inside ApplovinRevenue.
     */
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        log.d("AppLovin revenue event: ${maxAd.revenue}, networkName: ${maxAd.networkName}")
        publishRevenue(ApplovinRevenue(maxAd))
    }

    /**
     * AdMob path: the AdValue, reported in micros, is kept whole inside AdmobRevenue.
     */
    override fun onPaidEvent(adValue: AdValue) {
        log.d("AdMob revenue event: ${adValue.valueMicros} micros, currency: ${adValue.currencyCode}")
        publishRevenue(AdmobRevenue(adValue))
    }
}
