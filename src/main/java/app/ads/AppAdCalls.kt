package app.ads

import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.tracking.EventLogger
import com.android.haki.ads.base.AdType

/** Logs the click event [eventName], then runs [action]. */
fun logClick(eventName: String, action: () -> Unit) {
    EventLogger.logEvent(eventName)
    action()
}

/** HakiSdk.loadAd as the app calls it, without the receiver. */
fun loadAd(
    placementId: String,
    adType: AdType = AdType.EMPTY,
    adRequest: AdRequest2 = AdRequest2(),
    callback: (AdSession) -> Unit
) = HakiSdk.loadAd(placementId, adType, adRequest, callback)
