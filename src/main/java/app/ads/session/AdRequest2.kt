/*
 * Carries the settings for one ad load or show: an optional target view, a timeout read from
 * HakiSettings when the request is built, a fallback ad, extras, the dialog, the mode and a
 * callback slot.
 */
package app.ads.session

import app.ads.config.HakiSettings
import analytics.EventParams
import com.android.haki.ads.base.HakiAdView
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions

data class AdRequest2(
    val adView: HakiAdView? = null,
    var timeout: Long = HakiSettings.instance.getTimeout(),
    var fallback: Ad? = null,
    val extras: Map<String, Any> = emptyMap(),
    var dialog: AdDialog = DefaultAdDialog,
) {
    var consumed: Boolean = false
    /**
     * Built once per request with video starting muted, and nativeAdOptions returns this same
     * instance every time.
     */
    val options =
        NativeAdOptions.Builder()
            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
            .setAdChoicesPlacement(1)
            .build()
    var callback: ((Any?) -> Unit)? = null
    /**
     * New requests default to SHOW until a caller changes the mode.
     */
    var mode: RequestMode = RequestMode.SHOW
    val nativeAdOptions: NativeAdOptions get() = options
    /** Receives the tracking interceptor's event params before they are sent. */
    var adResultCallback: (EventParams) -> Unit = {}
}
