/*
 * Wraps analytics logging and ad loading for the SDK. loadAd finds an activity and starts the
 * placement's load with a kind-1 listener that shares a deferred. The load's callback runs
 * delayedLoad on a background coroutine, which waits for the listener and then calls
 * handleLoadResult on the main thread.
 */
package app.ads

import analytics.EventParams
import android.os.Bundle
import android.app.Activity
import app.ads.config.AdUnitConfig
import app.ads.session.Ad
import app.ads.config.HakiEnvironment
import app.ads.session.AdFailureReason
import app.ads.session.AdRequest2
import app.ads.session.AdSession
import app.lifecycle.ActivityMonitor
import app.tracking.EventLogger
import com.android.haki.ads.base.AdType
import com.android.haki.ads.base.EmptyAd
import com.android.haki.ads.base.Network
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * True exactly when HakiEnvironment.isDebug is true (the SDK's debug mode).
 */
fun isDebugEnabled() = HakiEnvironment.isDebug

inline fun HakiSdk.logEvent(eventName: String, block: EventParams.() -> Unit) {
  EventLogger.logEvent(eventName, null, EventParams().apply(block).bundle)
}

/**
 * Logs an analytics event whose params the builder fills.
 */
fun logEvent(eventName: String, builder: (EventParams) -> Any?) {
  EventLogger.logEvent(eventName, null, EventParams().also { builder(it) }.bundle)
}

fun logFailure(eventName: String) = HakiSdk.logFailure(eventName)

fun HakiSdk.logFailure(eventName: String) {
  // Passes the event name as both of the last two arguments, then also records it as an event with
  // an empty Bundle.
  EventLogger.log(4, eventName, eventName)
  EventLogger.logEvent(eventName, null, Bundle())
}

fun currentNetwork(): Network = AdUnitConfig.mediationConfig.network

/** The placement's ad, built through HakiSdk.createPlacement. */
fun createAd(placementId: String, adType: AdType): Ad = HakiSdk.createPlacement(placementId, adType)

/**
 * Gives the caller the session the listener reported in time, else the one the load ended with.
 */
fun handleLoadResult(result: AdSession?, callback: (AdSession) -> Unit, session: AdSession, activity: Activity) {
  // If the listener's event arrived within delayedLoad's 3000 ms wait, result is that session.
  // After a timeout, result is null and the load's own session is passed instead.
  callback(result ?: session)
}

fun HakiSdk.loadAd(
  placementId: String,
  adType: AdType = AdType.EMPTY,
  adRequest: AdRequest2 = AdRequest2(),
  callback: (AdSession) -> Unit
) {
  // With no current or last activity, no load starts: the caller at once gets an EmptyAd session
  // marked ACTIVITY_KILLED.
  val activity = (ActivityMonitor.currentActivity() ?: ActivityMonitor.lastActivity()) ?: let {
    val request = AdRequest2()
    val session = AdSession(EmptyAd(0))
    session.failureReason = AdFailureReason.ACTIVITY_KILLED
    session.request = request
    callback(session)
    return
  }
  val deferredRef = Ref.ObjectRef<CompletableDeferred<AdSession>>()
  deferredRef.element = CompletableDeferred()
  createAd(placementId, adType)
    .load(activity, adRequest, AdSessionListener(deferredRef, 1)) { session ->
      CoroutineScope(Dispatchers.Default).launch {
        delayedLoad(deferredRef, callback, session, activity)
      }
    }
}
