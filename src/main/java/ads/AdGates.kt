/*
 * Every top-level overload and object method here ends in app.ads.loadAd, passing a fresh
 * AdRequest2 unless the caller gives one. They differ only in their default ad type and callback
 * shape, so a show call behaves exactly like a load call.
 */
package ads

import app.ads.session.AdRequest2
import app.ads.session.AdSession
import com.android.haki.ads.base.AdType

// The app's gates under the ads package: the same as app.ads.loadAd / showAd.

fun loadAd(placementId: String, adType: AdType = AdType.EMPTY, adRequest: AdRequest2 = AdRequest2(), callback: (AdSession) -> Unit) =
    app.ads.loadAd(placementId, adType, adRequest, callback = callback)

/**
 * The caller's result is dropped by wrapping the callback in a lambda that returns Unit.
 */
fun loadAd(nameButtonAds: String, adType: AdType, callback: (AdSession) -> Any?) =
    app.ads.loadAd(nameButtonAds, adType, AdRequest2(), callback = { callback(it) })

fun showAd(placementId: String, adType: AdType = AdType.INTERSTITIAL, onComplete: (AdSession) -> Unit) =
    app.ads.loadAd(placementId, adType, AdRequest2(), callback = onComplete)

/**
 * JvmName keeps this overload from clashing on the JVM with the showAd above, whose parameters
 * erase to the same types.
 */
@JvmName("showAdOnAdClosed")
fun showAd(placementId: String, adType: AdType, onAdClosed: (AdSession?) -> Unit) =
    app.ads.loadAd(placementId, adType, AdRequest2(), callback = onAdClosed)

object AdGate {
    fun show(placementId: String, adType: AdType = AdType.INTERSTITIAL, onComplete: (AdSession) -> Unit) =
        app.ads.loadAd(placementId, adType, AdRequest2(), callback = onComplete)
}

/**
 * Defaults to INTERSTITIAL, unlike the top-level loadAd, which defaults to EMPTY.
 */
object AdManager {
    fun loadAd(placementId: String, adType: AdType = AdType.INTERSTITIAL, callback: (AdSession) -> Unit) =
        app.ads.loadAd(placementId, adType, AdRequest2(), callback = callback)
}

object AdLauncher {
    /** Shows the placement's ad (kind: the caller's marker, not read) and continues with its session. */
    fun show(placementId: String, adType: AdType, onComplete: (AdSession) -> Unit, kind: Int = 0) =
        app.ads.loadAd(placementId, adType, AdRequest2(), callback = onComplete)
}
