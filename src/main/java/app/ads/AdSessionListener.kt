/*
 * Routes ad session callbacks by kind, sharing one job field between two modes: a holder of the
 * awaited deferred, or a coroutine Job watching the session's view. For kinds other than 0 and 1,
 * start launches that coroutine and stop cancels it. Pause, resume, destroy and release do nothing
 * for any kind.
 */
package app.ads

import android.view.View
import app.ads.config.HakiSettings
import app.ads.session.AdListener2
import app.ads.session.AdSession
import app.ads.view.watchAdView
import app.coroutines.CoroutineRunner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Kinds 0 and 1 complete the awaited session on an event; kind 2 runs a job bound to the ad view.
class AdSessionListener : AdListener2 {
  private val kind: Int
  private var job: Any? = null

  constructor() {
    kind = 2
  }

  constructor(deferredRef: Ref.ObjectRef<CompletableDeferred<AdSession>>, kind: Int) {
    this.kind = kind
    job = deferredRef
  }

  override fun onStart(session: AdSession) {
    when (kind) {
      1 -> {
      }

      0 -> {
      }

      else -> {
        val view: View? = session.view
        if (HakiSettings.jetpackComposeEnabledPref)
          // Nothing is launched when the pref is off or the session has no view, so job stays null
          // and onStop has nothing to cancel.
          job = view?.let { CoroutineRunner.scopeFor(it).launch { watchAdView(it) } }
      }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun onEvent(session: AdSession) {
    when (kind) {
      // complete succeeds only once, so a second event leaves the first reported session in place.
      1 -> {
        ((job as Ref.ObjectRef<*>).element as CompletableDeferred<AdSession>).complete(session)
      }

      0 -> {
        ((job as Ref.ObjectRef<*>).element as CompletableDeferred<AdSession>).complete(session)
      }

      else -> {
      }
    }
  }

  override fun onStop(session: AdSession) {
    when (kind) {
      1 -> {
      }

      0 -> {
      }

      else -> {
        (job as Job?)?.cancel()
        // Clearing job lets a later onStart store a fresh Job.
        job = null
      }
    }
  }

  override fun onPause(session: AdSession) {
    when (kind) {
      1 -> {
      }

      0 -> {
      }

      else -> {
      }
    }
  }

  override fun onResume(session: AdSession) {
    when (kind) {
      1 -> {
      }

      0 -> {
      }

      else -> {
      }
    }
  }

  override fun onDestroy(session: AdSession) {
    when (kind) {
      1 -> {
      }

      0 -> {
      }

      else -> {
      }
    }
  }

  override fun onRelease(session: AdSession) {
    when (kind) {
      1 -> {
      }

      0 -> {
      }

      else -> {
      }
    }
  }
}
