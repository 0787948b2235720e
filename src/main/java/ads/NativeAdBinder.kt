/*
 * Fills an inflated native ad layout from one loaded AdMob native ad and passes the finished view
 * on. NativeAdUnit.renderInline builds it and calls bindNativeAdView once per inflated view. Each
 * asset view is found by id, filled and registered on the NativeAdView, and only the
 * call-to-action button must exist. The renderer receives the view last, after the ad is attached.
 */
package ads

import app.ads.session.AdSession
import app.navigation.ViewCallback
import android.view.View
import com.android.haki.R
import com.android.haki.ads.base.NativeBody
import com.android.haki.ads.base.NativeButton
import com.android.haki.ads.base.NativeIcon
import com.android.haki.ads.base.NativeMedia
import com.android.haki.ads.base.NativeTitle
import com.android.haki.view.ShimmerLayout
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.render.InlineRenderer
import inflation.OnViewInflatedListener
import viewtasks.ViewTasks

class NativeAdBinder(
    private val adapter: NativeAdUnit,
    private val ad: NativeAd,
    private val session: AdSession,
    private val listener: InlineRenderer,
) : OnViewInflatedListener {

    override fun bindNativeAdView(view: View, layout: ShimmerLayout) {
        // The layout root must be a NativeAdView; any other root makes this cast throw.
        val nativeView = view as NativeAdView
        val contentLayout = this.adapter
        val admobAd = this.ad
        val session = this.session

        // Set headline
        val adView = nativeView.findViewById<NativeTitle?>(R.id.haki_ad_native_title)
        adView?.text = admobAd.headline
        nativeView.headlineView = adView

        // Set body
        val adView2 = nativeView.findViewById<NativeBody?>(R.id.haki_ad_native_body)
        var bodyText = admobAd.body
        // INVISIBLE rather than GONE keeps the body's space, so a null or empty body leaves a
        // blank slot instead of shifting the layout.
        adView2?.visibility = if (!bodyText.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        adView2?.text = admobAd.body
        nativeView.bodyView = adView2

        // Set CTA
        val adView3 = nativeView.findViewById<NativeButton?>(R.id.haki_ad_native_button)
            ?: throw Exception("R.id.ad_call_to_action not found")
        val callToAction = admobAd.callToAction
        // Only null hides the button; an empty call-to-action string still shows an empty button.
        if (callToAction == null) {
            adView3.visibility = View.INVISIBLE
        } else {
            adView3.visibility = View.VISIBLE
            adView3.text = admobAd.callToAction
        }
        nativeView.callToActionView = adView3

        // Set icon
        val adView4 = nativeView.findViewById<NativeIcon?>(R.id.haki_ad_native_icon)
        if (adView4 != null) {
            val nativeAdImage = admobAd.icon
            val drawable = nativeAdImage?.drawable
            if (drawable != null) {
                adView4.setImageDrawable(admobAd.icon?.drawable)
            } else {
                // Glide errors are caught and logged so a failed placeholder load does not stop
                // the remaining assets from being bound.
                try {
                    Glide.with(adView4.context)
                        .load(R.drawable.ic_placeholder)
                        .into(adView4)
                } catch (e: Exception) {
                    contentLayout.log.e(e, "Failed to load empty icon drawable")
                }
            }
        }
        nativeView.iconView = adView4

        // MEDIA CONTENT
        val adView5 = nativeView.findViewById<NativeMedia?>(R.id.haki_ad_native_media)
        if (adView5 != null) {
            admobAd.mediaContent?.let { mediaViewCompat ->
                adView5.setMediaContent(mediaViewCompat)
            }
        }
        nativeView.mediaView = adView5

        // INSTANCE
        nativeView.nativeAd = admobAd
        val log = contentLayout.log
        log.v("Native ad view configured successfully")
        ViewTasks.post(
            ViewCallback(contentLayout, session, nativeView, admobAd, 1),
            nativeView
        )
        listener.invoke(nativeView)
    }
}
