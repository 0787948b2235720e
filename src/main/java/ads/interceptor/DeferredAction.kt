/*
 * Bundles a kind with up to six untyped arguments, so one Runnable type can carry several posted
 * actions. Kind 0 restarts the auto-refresh job of a HakiAdView for a FrequencyCapInterceptor.
 * Kinds 1 and 2, and every other kind, cast the six arguments and forward them to a static method
 * of MediationServiceImpl, MaxFullscreenAdImpl or g_2 respectively. The constructor's argument
 * order must match the casts for the chosen kind, or run fails with a ClassCastException.
 */
package ads.interceptor

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.coroutines.ScopeExceptionHandler
import app.support.DetachCancelListener
import com.android.haki.ads.base.HakiAdView
import com.applovin.impl.j4_2
import com.applovin.impl.mediation.MaxAdapterParametersImpl
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.g_2
import com.applovin.impl.u4
import com.applovin.mediation.adapter.MaxSignalProvider
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/** Runnable that performs one of several deferred actions, selected by [kind]. */
class DeferredAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val adView: HakiAdView = first as HakiAdView
                // Each ad view keeps at most one refresh job: an active earlier job is cancelled
                // before the new one replaces it in frequencyJob.
                if (adView.frequencyJob != null && adView.frequencyJob!!.isActive) {
                    adView.frequencyJob?.cancel()
                }

                // The SupervisorJob is the scope's parent job, so cancelling it also cancels the
                // refresh job launched below.
                val cancelSignal = SupervisorJob()
                val infiniteScope = CoroutineScope(Dispatchers.Default + cancelSignal)
                val guardedScope = infiniteScope + ScopeExceptionHandler(CoroutineExceptionHandler.Key, 1)

                val detachListener = DetachCancelListener(cancelSignal)
                adView.addOnAttachStateChangeListener(detachListener)

                // For kind 0 the arguments are, in order: ad view, interceptor, interval ref,
                // context, request and listener.
                val timerRef = third as Ref.LongRef
                val interceptorRef = second as FrequencyCapInterceptor
                val contextRef = fourth as Context?
                val requestRef = fifth as AdRequest2
                val callbackRef = sixth as AdListener2

                // ScopeExceptionHandler is keyed by CoroutineExceptionHandler.Key, so adding it
                // again here replaces the earlier element instead of stacking a second handler.
                val refreshJob = (guardedScope + ScopeExceptionHandler(CoroutineExceptionHandler.Key, 1)).launch(
                    EmptyCoroutineContext,
                    CoroutineStart.DEFAULT
                ) {
                    autoRefresh(
                        interceptorRef,
                        timerRef,
                        contextRef,
                        requestRef,
                        callbackRef
                    )
                }
                // Runs however the job ends, whether normally, by failure or by cancellation. It
                // unregisters the attach-state listener from the view and cancels the
                // SupervisorJob so the scope keeps nothing alive.
                refreshJob.invokeOnCompletion {
                    adView.removeOnAttachStateChangeListener(detachListener)
                    cancelSignal.cancel()
                }
                // The job is stored only after launch. It starts at once on Dispatchers.Default,
                // so it may already be waiting in its first delay when this field is set.
                adView.frequencyJob = refreshJob
            }

            1 -> {
                MediationServiceImpl.a(
                    first as MediationServiceImpl?,
                    second as j4_2?,
                    third as g_2?,
                    fourth as MaxAdapterParametersImpl?,
                    fifth as u4?,
                    sixth as Activity?
                )
                return
            }

            2 -> {
                MaxFullscreenAdImpl.d(
                    first as MaxFullscreenAdImpl?,
                    second as String?,
                    third as String?,
                    fourth as Activity?,
                    fifth as ViewGroup?,
                    sixth as Lifecycle?
                )
                return
            }

            else -> {
                g_2.m(
                    first as g_2?,
                    second as MaxSignalProvider?,
                    third as MaxAdapterSignalCollectionParameters?,
                    fourth as Activity?,
                    fifth as u4?,
                    sixth as j4_2?
                )
                return
            }
        }
    }
}
