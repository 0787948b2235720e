/*
 * Passes the fullscreen content events of one presented AdMob ad on to the root listener of its
 * session, and logs each event. An instance is tied to one adapter and one session when presentAd
 * attaches it. A show failure first records SHOW_FAILED and the wrapped AdError on the session, so
 * the listener can read them from the session it receives. Impressions are only logged.
 */
package ads

import app.ads.session.AdFailureReason
import app.ads.session.AdSession
import com.android.haki.ads.base.AdapterError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdmobFullScreenCallback(
    private val adapter: AdmobBaseAdapter, private val session: AdSession
    ): FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.log.v("Fullscreen ad clicked")
        // When the session has no root listener, the event is only logged and nothing is notified.
        session.rootListener?.let { listener ->
            listener.onClick(session)
        }
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.log.v("Fullscreen ad dismissed")
        session.rootListener?.let { listener ->
            listener.onDismiss(session)
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.log.i(
            "Fullscreen ad failed to show: code=${adError.code}, " +
                    "message=${adError.message}"
        )
        session.state = AdFailureReason.SHOW_FAILED
        session.error = AdapterError.AdmobError(adError.message, adError)
        session.rootListener?.let { listener ->
            listener.onShowFailed(session)
        }
    }

    override fun onAdImpression() {
        adapter.log.v("Fullscreen ad impression recorded")
    }

    override fun onAdShowedFullScreenContent() {
        adapter.log.v("Fullscreen ad showed successfully")
        session.rootListener?.let { listener ->
            listener.onShow(session)
        }
    }
}
