/*
 * Suspends until the shared deferred is completed and returns its session.
 */
package app.ads

import app.ads.session.AdSession
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

suspend fun awaitAd(deferredRef: Ref.ObjectRef<CompletableDeferred<AdSession>>) =
  deferredRef.element.await()
