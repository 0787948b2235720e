/*
 * Another callback class that switches on kind. Kind 0 sets a flag and navigates to a stored
 * destination with stored arguments. Kind 1 cleans up a Google Mobile Ads native ad. Any other
 * kind handles an AppLovin banner being destroyed. Both ad branches complete the session before
 * scheduling cleanup one second later on the main looper.
 */
package app.navigation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.ads.HakiSdk
import ads.NativeAdUnit
import ads.applovin.ApplovinBannerAdapter
import app.ads.config.HakiContextProvider
import app.ads.session.AdSession
import app.ads.session.CompositeAdVisitor
import app.callback.AdResultCallback
import ads.NativeAdCleaner
import app.report.ReportError
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import app.util.CleanupRunnable
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.internal.Ref
import timber.log.Timber

// [kind] selects which of the callbacks this instance performs
class ViewCallback(val context: Any?, val handler: Any?, val view: Any?, val extra: Any?, val kind: Int) : AdResultCallback {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The incoming entry is only cast. Navigation uses the destination in view and the
            // arguments in extra, with no options or navigator extras.
            0 -> {
                val entry = value as NavBackStackEntry
                (context as Ref.BooleanRef).element = true
                (handler as Navigator<NavDestination>).navigate(view as NavDestination, extra as Bundle?, null, null)
                return Unit
            }

            1 -> {
                val adUnit = context as NativeAdUnit
                val session = handler as AdSession
                val adView = view as NativeAdView
                val nativeAd = extra as NativeAd
                // Any Throwable from completing the session or scheduling cleanup is caught,
                // logged and reported. It is also shown as a toast, but only in debug mode.
                try {
                    adUnit.logger().v("Native ad view detached, cleaning up resources")
                    session.rootListener?.onComplete(session)
                    // After the delay, the cleaner's queueIdle is called directly rather than
                    // being registered as an idle handler.
                    Handler(Looper.getMainLooper()).postDelayed({ NativeAdCleaner(adView, nativeAd, adUnit).queueIdle() }, 1000L)
                } catch (e: Throwable) {
                    if (HakiSdk.isDebugMode()) {
                        Toast.makeText(HakiContextProvider.instance.getContext(), e.message, Toast.LENGTH_SHORT).show()
                    }
                    Timber.d(e, "runFaulty failed for $adUnit: ${e.message}")
                    ReportError.getInstance().report(e)
                }

                return Unit
            }

            else -> {
                // Here context holds the adapter, handler the visitor, view the session and extra
                // the banner view. The visitor learns the session completed before the banner is
                // handed to delayed cleanup.
                val adapter = context as ApplovinBannerAdapter
                adapter.logger().v("[APPLOVIN_BANNER_DESTROY] Banner ad destroyed")
                (handler as CompositeAdVisitor).onComplete(view as AdSession)
                Handler(Looper.getMainLooper()).postDelayed(CleanupRunnable(10, extra as MaxAdView, adapter), 1000L)
                return Unit
            }
        }
    }
}
