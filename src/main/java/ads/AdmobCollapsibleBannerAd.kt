/*
 * Builds a collapsible banner whose ad type, and so its collapse position, is set by
 * collapsibleType. The request carries that position as an AdMob network extra. The size is the
 * parent's anchored adaptive size. As a side effect, the container view's layout params are
 * resized to that size in pixels, so the view matches the ad before loading.
 */
package ads

import android.content.Context
import android.os.Bundle
import app.ads.session.AdRequest2
import app.ads.session.BannerCollapsibleAd
import app.crash.CrashReporter
import com.android.haki.ads.base.AdType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

open class AdmobCollapsibleBannerAd(unitId: String, val collapsibleType: AdType) :
    AdmobBannerAd(unitId), BannerCollapsibleAd {

    final override fun type(): AdType = collapsibleType

    /**
     * The request argument is ignored. The built request carries only the "collapsible" extra and
     * none of the settings from the base createAdRequest.
     */
    override fun createAdRequest(request: AdRequest2): AdRequest {
        val builder = AdRequest.Builder()
        val extras = Bundle()
        extras.putString("collapsible", collapsibleType.collapsiblePosition)
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        return builder.build()
    }

    final override fun calculateAdSize(context: Context, request: AdRequest2): AdSize {
        val adSize = super.calculateAdSize(context, request)
        // With no container view there is nothing to resize, so the size is returned unchanged.
        val inlineView = request.adView ?: return adSize

        try {
            val width = adSize.getWidthInPixels(context)
            val height = adSize.getHeightInPixels(context)

            if (width > 0 && height > 0) {
                val lp = inlineView.layoutParams
                // Null layout params, which are typical before the view has a parent, leave the
                // view untouched.
                if (lp != null) {
                    lp.width = width
                    lp.height = height
                    // Assigning the params again is what makes the view request a new layout.
                    // Changing fields on the existing object does not.
                    inlineView.layoutParams = lp
                }
            }
        } catch (exception: Exception) {
            // A failure is only reported. The computed size is still returned, so the load
            // continues.
            CrashReporter.getInstance().report(exception)
        }

        return adSize
    }
}
