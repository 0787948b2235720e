package app.ads

import android.app.Activity
import app.ads.session.AdSession
import app.ui.ActionHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Waits up to 2s for the listener to report the session, then continues on the main thread.
suspend fun delayedShow(
  deferredRef: Ref.ObjectRef<CompletableDeferred<AdSession>>,
  handler: ActionHandler,
  session: AdSession,
  activity: Activity
) {

  // Null when no event arrived within 2000 ms. The original session is still passed alongside.
  val result = withTimeoutOrNull(2000L) { awaitSession(deferredRef) }
  // handleShowResult runs on the main thread whether or not the wait timed out.
  withContext(Dispatchers.Main) {
    handleShowResult(
      result,
      handler,
      session,
      activity
    )
  }
}
