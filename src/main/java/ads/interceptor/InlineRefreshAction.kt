package ads.interceptor

import android.content.Context
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.support.DetachCancelListener
import com.android.haki.ads.base.HakiAdView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The inline auto-refresh of DeferredAction (kind 0), whose other kinds are AppLovin SDK
 * internals: starts the view's refresh loop, bound to the view's attach state.
 */
class InlineRefreshAction(
    private val adView: HakiAdView,
    private val interceptor: FrequencyCapInterceptor,
    private val interval: Ref.LongRef,
    private val context: Context?,
    private val request: AdRequest2,
    private val listener: AdListener2?,
) : Runnable {
    override fun run() {
        // Any running refresh loop is cancelled first, so one view never runs two loops.
        if (adView.frequencyJob != null && adView.frequencyJob!!.isActive) {
            adView.frequencyJob?.cancel()
        }
        // This job is the parent of the refresh loop; the view's detach cancels it.
        val cancelSignal = SupervisorJob()
        val guardedScope = CoroutineScope(Dispatchers.Default + cancelSignal + CoroutineExceptionHandler { _, e ->
            Timber.e(e, "Inline auto-refresh failed")
        })
        val detachListener = DetachCancelListener(cancelSignal)
        adView.addOnAttachStateChangeListener(detachListener)
        val refreshJob = guardedScope.launch {
            autoRefresh(interceptor, interval, context, request, listener ?: object : AdListener2 {})
        }
        refreshJob.invokeOnCompletion {
            adView.removeOnAttachStateChangeListener(detachListener)
            cancelSignal.cancel()
        }
        adView.frequencyJob = refreshJob
    }
}

/** Shows the placement's inline ad again into the same request's view. */
internal fun refreshAd(host: FrequencyCapInterceptor, context: Context?, request: AdRequest2, listener: AdListener2) {
    host.show(context, request, listener) { }
}
