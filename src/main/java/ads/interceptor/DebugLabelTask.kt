/*
 * Runs for one ad request on a debugger's behalf. When DebugSettings is enabled, it writes the
 * placement name onto the inline ad view and onto the text views of a listed fullscreen ad
 * activity. Otherwise it reports the disabled state to crash reporting. A thrown error is logged
 * and reported, and is also toasted in debug mode.
 */
package ads.interceptor

import android.widget.TextView
import android.widget.Toast
import app.ads.config.HakiContextProvider
import app.ads.session.AdRequest2
import app.crash.CrashReporter
import app.lifecycle.ActivityMonitor
import debug.DebugSettings
import timber.log.Timber

/**
 * The debug label of app.future.TaskRunnable (kind 14), which R8 had merged into that class: in
 * debug mode it labels an inline ad with its placement, and relabels the texts of a fullscreen ad's
 * activity with it.
 */
class DebugLabelTask(private val debugger: DebugInterceptor, private val request: AdRequest2) : Runnable {
    override fun run() {
        val adView = request.adView
        val tree = debugger.logger()
        val placementName = debugger.placement.name
        val ad = debugger.ad
        tree.v("Inflating debugger for placement: " + placementName + ", adType: " + ad.javaClass.simpleName)
        try {
            if (DebugSettings.isEnabled()) {
                if (adView != null) {
                    // with(debugger) brings the interceptor into scope as a receiver so
                    // showDebugText can be called on the ad view.
                    with(debugger) { adView.showDebugText(placementName) }
                }
                if (ad.type().isFullscreen) {
                    var activity = ActivityMonitor.currentActivity()
                    // Only the networks' own ad activities are relabelled.
                    if (activity == null || activity.javaClass.name !in AD_ACTIVITIES) {
                        activity = null
                    }
                    // With no qualifying activity, rootView is null and nothing is relabelled.
                    val rootView = activity?.window?.decorView?.rootView
                    if (rootView != null) {
                        val views = ArrayList<android.view.View>()
                        DebugInterceptor.collectTextViews(rootView, views)
                        for (view in views) {
                            // Collapsible ad types are left untouched, and collected views that
                            // are not TextViews are skipped.
                            if (!ad.type().isCollapsible && view is TextView) {
                                view.text = placementName
                                // Unlimited lines, no ellipsis and a wrap_content (-2) size let
                                // the whole placement name show instead of being cut to the size
                                // of the ad's original text.
                                view.setSingleLine(false)
                                view.maxLines = Int.MAX_VALUE
                                view.ellipsize = null
                                val layoutParams = view.layoutParams
                                layoutParams.width = -2
                                layoutParams.height = -2
                                view.layoutParams = layoutParams
                                view.requestLayout()
                                view.invalidate()
                            }
                        }
                    }
                }
            } else {
                // With debug mode off, the run is both logged and sent to crash reporting as an
                // exception.
                Timber.i("Debug mode is disabled")
                CrashReporter.report(Exception("Debug mode is disabled"))
            }
        } catch (e: Throwable) {
            // The toast appears only in debug mode; logging and crash reporting happen either way.
            if (DebugSettings.isEnabled()) {
                Toast.makeText(HakiContextProvider.getContext(), e.message, Toast.LENGTH_SHORT).show()
            }
            Timber.d(e, "runDebug failed for $debugger: ${e.message}")
            CrashReporter.report(e)
        }
    }

    companion object {
        /**
         * Fully qualified class names of the AdMob and AppLovin fullscreen ad activities that may
         * be relabelled.
         */
        private val AD_ACTIVITIES = setOf(
            "com.google.android.gms.ads.AdActivity",
            "com.applovin.adview.AppLovinFullscreenActivity",
        )
    }
}
