/*
 * Bundles several unrelated callbacks in one class. kind picks a branch, and each branch casts the
 * untyped constructor fields to different types. Branch 0 hands back stack entries to a Navigator.
 * Branch 1 tears down an AppLovin native ad. Branch 2 attaches an inflated inline ad view. Branch
 * 3 decides whether to show a fallback after a primary ad finishes. Branch 4 forwards a consent
 * result. Any other kind completes a session and schedules inline auto-refresh. Every branch
 * returns Unit, and a kind that does not match the field types fails with a ClassCastException.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import ads.applovin.AppLovinNativeAdapter
import app.ads.config.HakiSettings
import ads.init.GdprStatus
import app.ads.factory.FallbackAdUnit
import ads.interceptor.BaseInterceptor
import ads.interceptor.ConsentInterceptor
import ads.interceptor.InlineRefreshAction
import ads.interceptor.FrequencyCapInterceptor
import app.ads.session.Ad
import app.ads.session.AdFailureReason
import app.ads.session.AdListener2
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.ads.session.AdSlot
import app.callback.AdResultCallback
import app.job.JobAction
import app.release.ReleaseRunnable
import app.report.ReportError
import app.ads.session.InterceptorCompletion
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import app.view.ViewHooks
import com.android.haki.ads.base.AdapterError
import com.android.haki.ads.base.BaseAdPool
import com.android.haki.ads.base.HakiAdView
import com.android.haki.ads.base.InlineAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds

// [kind] selects which of the callbacks this instance performs
open class SessionCallback(
    val context: Any?,
    val list: Any?,
    val view: Any?,
    val state: Any?,
    val callback: Any?,
    val kind: Int,
) : AdResultCallback {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Sets the flag, then looks up the entry. When it is found, the entries from the
            // stored start up to the entry, plus the entry itself, are navigated together, and the
            // stored position moves past the entry. For example, entries [a,b,c,d] with position 1
            // and entry c give subList [b], navigate [b,c], and position 3. When it is not found,
            // only the entry is navigated and the position is unchanged. The stored start must not
            // exceed the entry's index.
            0 -> {
                val entry = value as NavBackStackEntry
                (context as Ref.BooleanRef).element = true
                val entries = list as ArrayList<NavBackStackEntry>
                val index = entries.indexOf(entry)
                val popped: List<NavBackStackEntry>
                if (index != -1) {
                    val position = view as Ref.IntRef
                    val start = position.element
                    val end = index + 1
                    popped = entries.subList(start, index)
                    position.element = end
                } else popped = emptyList()
                val destination = entry.destination
                (state as Navigator<*>).navigate(popped + entry, null, null)
                return Unit
            }

            // Tells the session's root listener, if any, that the session is complete. Only then
            // does it hand the native view, loader, ad and adapter to a ReleaseRunnable that runs
            // one second later on the main looper.
            1 -> {
                val adapter = context as AppLovinNativeAdapter
                adapter.logger().v("[APPLOVIN_NATIVE_DESTROY] Destroying native ad")
                val session = list as AdSession
                session.rootListener?.onComplete(session)
                Handler(Looper.getMainLooper()).postDelayed(
                    ReleaseRunnable(1, view as MaxNativeAdView, state as MaxNativeAdLoader, callback as MaxAd?, adapter),
                    1000L,
                )
                return Unit
            }

            // Stores the inflated view on the session and attaches it to the container. For native
            // ads, a 15-second slot timeout job is started, and an action wrapping that job is run
            // when the view detaches. If attaching throws an Exception, a native slot is recycled
            // and the session is marked SHOW_FAILED with an InternalError carrying the message.
            2 -> {
                val container = view as HakiAdView
                val resultCallback = state as AdResultCallback
                val slotRef = callback as Ref.ObjectRef<*>
                val adView = value as View
                val session = context as AdSession
                session.adView = adView
                val inlineAd = list as InlineAd
                inlineAd.logger().v("[INLINE_INFLATE] Ad view inflated")
                try {
                    if (inlineAd.type().isNative()) {
                        val slot = slotRef.element as AdSlot?
                        val job = inlineAd.launchSlotTimeout(slot, 15.seconds)
                        ViewHooks.runOnDetach(JobAction(job, 12), adView)
                    }
                    container.attachView(adView)
                    session.callbackInvoked = true
                    inlineAd.logger().v("[INLINE_SHOW_SUCCESS] Ad attached to container")
                } catch (e: Exception) {
                    inlineAd.logger().e(e, "[INLINE_SHOW_FAIL] Error attaching ad view")
                    if (inlineAd.type().isNative()) {
                        BaseAdPool.recycleSlot(inlineAd, slotRef.element as AdSlot?)
                    }
                    session.state = AdFailureReason.SHOW_FAILED
                    session.error = AdapterError.InternalError(e.message.toString())
                }

                // Runs whether attaching succeeded or threw an Exception, so the caller hears back
                // in both cases.
                resultCallback.invoke(session)
                return Unit
            }

            // Runs when the primary unit finishes. The fallback comes from the request first and
            // otherwise from the unit. An interceptor is unwrapped to its root ad before use.
            3 -> {
                val session = value as AdSession
                val unit = context as FallbackAdUnit
                unit.logger().v("[FALLBACK_SHOW] Primary unit completed - successful=${session.callbackInvoked}, error=${session.error}")
                val request = list as AdRequest2
                var candidate: Ad? = request.fallback

                if (candidate == null) {
                    candidate = unit.fallback
                }
                val fallback = if (candidate is BaseInterceptor) {
                    candidate.getRootAd()
                } else candidate

                // Clearing the request's fallback stops a later run on the same request from
                // picking it up again.
                request.fallback = null

                val settings = HakiSettings.instance
                // The request timeout is reset from settings before any fallback is shown.
                request.timeout = settings.getTimeout()

                // The failure is reported whenever the primary did not invoke its callback,
                // whether or not a fallback follows.
                if (!session.callbackInvoked) {
                    val error = session.error
                    ReportError.getInstance().report(Exception("primary ad failure: ${error?.toString()}"))
                }

                val resultCallback = callback as AdResultCallback
                // A fallback is shown only when one exists, the primary did not succeed and
                // settings enable fallback. Otherwise the primary session goes straight to the
                // result callback.
                if (fallback != null && !session.callbackInvoked && settings.fallbackEnabled) {
                    unit.logger().i("[FALLBACK_SHOW] Primary failed, showing fallback: " + fallback.javaClass.simpleName)

                    // The request is marked consumed before the fallback is shown. The result
                    // callback is wrapped so the fallback's completion reaches it.
                    request.consumed = true
                    val forwarding = InterceptorCompletion(22, resultCallback, unit)
                    fallback.show(
                        view as Context,
                        request,
                        state as AdListener2,
                        forwarding
                    )
                } else {
                    resultCallback.invoke(session)
                    unit.logger().v("[FALLBACK_SHOW] No fallback ad shown, session completed - successful=${session.callbackInvoked}, error=${session.error}")
                }
                return Unit
            }

            // Forwards the consent status to ConsentInterceptor.onConsentResult. Here context
            // holds the interceptor, list the Context, view the request and state the optional
            // listener.
            4 -> {
                val resultCallback = callback as AdResultCallback
                val status = value as GdprStatus
                val request = view as AdRequest2
                val listener = state as AdListener2?
                ConsentInterceptor.onConsentResult(
                    context as ConsentInterceptor,
                    list as Context,
                    request,
                    listener,
                    resultCallback,
                    status
                )
                return Unit
            }

            else -> {
                // The session reaches the wrapped callback before any refresh is set up.
                val session = value as AdSession
                val sessionCallback = context as AdResultCallback
                sessionCallback.invoke(session)

                val frequency = Ref.LongRef()
                val interceptor = list as FrequencyCapInterceptor
                frequency.element = (interceptor.placement.frequency.value as Number).toLong()
                // A negative placement frequency falls back to the global inline frequency. For
                // example, -1 uses getInlineFrequency(), 0 disables refresh, and 30000 schedules a
                // refresh every 30000 ms.
                if (frequency.element < 0L) {
                    frequency.element = HakiSettings.instance.getInlineFrequency()
                }

                val tree = interceptor.logTree()
                val placement = interceptor.placement
                tree.v("Inline frequency configuration - placement: ${placement.placementId}, frequency: ${frequency.element}, haki_inline_frequency: ${HakiSettings.instance.getInlineFrequency()}")

                val request = view as AdRequest2
                request.adView?.let { adView ->
                    if (frequency.element > 0L) {
                        interceptor.logTree().v("Setting up auto-refresh for inline ad - placement: ${placement.placementId}, frequency: ${frequency.element}ms")
                        adView.post(InlineRefreshAction(adView, interceptor, frequency, state as Context, request, callback as AdListener2?))
                    }
                }
                return Unit
            }
        }
    }
}
