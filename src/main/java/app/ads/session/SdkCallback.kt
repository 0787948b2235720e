package app.ads.session

import ads.AdmobBannerAd
import ads.BannerDestroyer
import ads.NoOpAdListener
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.BaseAdView

/**
 * The AdMob banner detach of app.ads.render.DispatchLambda (kind 4), which R8 had merged with app
 * screens' lambdas: the detached view stops reporting to its session and is destroyed 2 s later.
 */
class SdkCallback(val primary: Any?, val secondary: Any?, val tertiary: Any?, val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val ad = primary as AdmobBannerAd
        val session = secondary as AdSession
        val adView = tertiary as BaseAdView
        ad.log.v("Banner ad view detached, cleaning up resources")
        session.rootListener?.onDetached(session)
        adView.adListener = NoOpAdListener()
        adView.setOnPaidEventListener(null)
        ad.log.v("Banner ad view scheduling destruction after delay")
        Handler(Looper.getMainLooper()).postDelayed({ BannerDestroyer(ad, adView).queueIdle() }, 2000L)
        return Unit
    }
}
