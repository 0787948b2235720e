package app.util

import ads.applovin.ApplovinBannerAdapter
import android.widget.Toast
import app.ads.HakiSdk
import app.ads.config.HakiContextProvider
import app.ads.config.MemoryMonitor
import app.crash.CrashReporter
import com.applovin.mediation.ads.MaxAdView
import timber.log.Timber

/**
 * The AppLovin banner teardown of app.future.TaskRunnable (kind 10), which R8 had merged into that
 * class: the MaxAdView is destroyed only while the app is in the foreground.
 */
class CleanupRunnable(private val kind: Int, private val adView: MaxAdView, private val holder: ApplovinBannerAdapter) : Runnable {
    override fun run() {
        try {
            if (MemoryMonitor.isForeground.get()) {
                adView.destroy()
                holder.logger().v("ad view is detached, destroyed in foreground")
            } else {
                holder.logger().v("Banner ad view destroyed in background")
            }
        } catch (error: Throwable) {
            if (HakiSdk.isDebug()) {
                Toast.makeText(HakiContextProvider.getContext(), error.message, Toast.LENGTH_SHORT).show()
            }
            Timber.d(error, "runFaulty failed for $holder: ${error.message}")
            CrashReporter.getInstance().recordException(error)
        }
    }
}
