package app.ads.session

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ads.listener.attach
import app.utils.isAlive
import com.android.haki.ads.base.FullscreenAd
import kotlin.time.Duration.Companion.milliseconds

/**
 * Completion callback of one fullscreen show's load: the loading dialog goes away (after at least
 * MIN_DIALOG_MS on screen), then a loaded ad is presented and the caller gets the session once the
 * ad is dismissed or fails to show; a failed load goes to the caller at once.
 */
class FullscreenLoadCallback(
    private val ad: FullscreenAd,
    private val request: AdRequest2,
    private val listener: AdListener2,
    private val slot: AdSlot,
    private val callback: AdResultCallback,
    private val activity: Activity,
) : (AdSession) -> Any? {
    override fun invoke(session: AdSession): Any? {
        ad.log.v("[FULLSCREEN_LOAD] Load completed: success=${session.success}, state=${session.state}")
        session.request = request
        val shownFor = ad.dialogHolder.shownAt?.elapsedNow() ?: MIN_DIALOG_MS.milliseconds
        val wait = (MIN_DIALOG_MS.milliseconds - shownFor).inWholeMilliseconds.coerceAtLeast(0L)
        Handler(Looper.getMainLooper()).postDelayed({ present(session) }, wait)
        return Unit
    }

    private fun present(session: AdSession) {
        dismissDialog()
        // The show's listeners learn how the load ended (tracking reads its errors and revenue).
        listener.onStart(session)
        if (!session.success || !activity.isAlive) {
            if (session.success) session.state = AdFailureReason.ACTIVITY_KILLED
            ad.log.v("[FULLSCREEN_SHOW_FAIL] Not shown: ${session.state}")
            listener.onComplete(session)
            callback(session)
            return
        }
        // The slot's ad is used now; the pool loads a fresh one for the next show.
        session.finished = true
        session.rootListener.attach(listener)
        session.rootListener.attach(object : AdListener2 {
            override fun onShow(session: AdSession) {
                session.callbackInvoked = true
            }

            override fun onDismiss(session: AdSession) = finish(session)

            override fun onShowFailed(session: AdSession) = finish(session)
        })
        FullscreenAd.showingFlag.set(true)
        ad.log.v("[FULLSCREEN_SHOW] Presenting ad")
        ad.presentAd(activity, session)
        ad.refillPool()
    }

    private var finished = false

    private fun finish(session: AdSession) {
        if (finished) return
        finished = true
        FullscreenAd.showingFlag.set(false)
        session.rootListener?.onComplete(session)
        callback(session)
    }

    private fun dismissDialog() {
        try {
            ad.dialogHolder.dialog?.dismiss()
        } catch (e: Exception) {
            ad.log.w("Loading dialog dismiss failed: ${e.message}")
        }
        ad.dialogHolder.dialog = null
        ad.dialogHolder.shownAt = null
    }

    companion object {
        /** The loading dialog stays at least this long, so it does not flash. */
        const val MIN_DIALOG_MS = 500L
    }
}
