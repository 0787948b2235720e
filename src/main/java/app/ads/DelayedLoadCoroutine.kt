package app.ads

import android.app.Activity
import app.ads.session.AdSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Waits up to 3s for the listener to report the session, then continues on the main thread.
suspend fun delayedLoad(
  deferredRef: Ref.ObjectRef<CompletableDeferred<AdSession>>,
  callback: (AdSession) -> Unit,
  session: AdSession,
  activity: Activity
) {
  // Null if no event arrived within 3000 ms. handleLoadResult still gets the loaded session, on
  // the main thread.
  val result = withTimeoutOrNull(3000L) { awaitAd(deferredRef) }
  withContext(Dispatchers.Main) { handleLoadResult(result, callback, session, activity) }
}
