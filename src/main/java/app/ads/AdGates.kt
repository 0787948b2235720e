package app.ads

import app.ads.session.AdRequest2
import app.ads.session.AdSession
import com.android.haki.ads.base.AdType

// The app's gates: show the placement's ad (when it is enabled and allowed), then continue with
// the session it ended with. The overloads are the parameter names the screens call them with;
// the plain loadAd(placementId, adType, adRequest, callback) is in AppAdCalls.kt.

fun loadAd(nameButtonAds: String, adType: AdType, callback: (AdSession) -> Unit) =
    loadAd(nameButtonAds, adType, AdRequest2(), callback = callback)

@JvmName("loadAdAction")
fun loadAd(placementId: String, adType: AdType = AdType.EMPTY, action: (AdSession) -> Any?) =
    loadAd(placementId, adType, AdRequest2(), callback = { action(it) })

@JvmName("loadAdOnAdHidden")
fun loadAd(placementId: String, adType: AdType, onAdHidden: (AdSession?) -> Unit) =
    loadAd(placementId, adType, AdRequest2(), callback = onAdHidden)

@JvmName("loadAdOf")
fun String.loadAd(adType: AdType = AdType.EMPTY, callback: (AdSession) -> Unit) =
    loadAd(this, adType, AdRequest2(), callback = callback)

fun showAd(placementId: String, adType: AdType = AdType.INTERSTITIAL, onComplete: (AdSession) -> Unit) =
    loadAd(placementId, adType, AdRequest2(), callback = onComplete)

@JvmName("showAdOnAdClosed")
fun showAd(placementId: String, adType: AdType, onAdClosed: (AdSession?) -> Unit) =
    loadAd(placementId, adType, AdRequest2(), callback = onAdClosed)
