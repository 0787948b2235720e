package app.ads.view

import android.view.View
import app.view.ViewHooks
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Watches a shown ad view until it leaves its window.
 */
suspend fun watchAdView(view: View) {
    Timber.v("Watching ad view ${view.javaClass.simpleName}")
    suspendCancellableCoroutine { cont -> ViewHooks.runOnDetach({ if (cont.isActive) cont.resume(Unit) }, view) }
    Timber.v("Ad view ${view.javaClass.simpleName} detached")
}
