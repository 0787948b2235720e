/*
 * Suspends until the listener completes the shared deferred, returning that session.
 */
package app.ads

import app.ads.session.AdSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

suspend fun awaitSession(deferredRef: Ref.ObjectRef<CompletableDeferred<AdSession>>) =
  deferredRef.element.await()
