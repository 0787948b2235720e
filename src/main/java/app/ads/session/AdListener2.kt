package app.ads.session

/**
 * Listener of one ad session's events. Every event has an empty default, and the names the
 * listeners were written under pass the event on to the name they override: onStart (load
 * finished), onShow, onRevenue, onClick, onDismiss, onShowFailed, onRewarded, onComplete.
 */
interface AdListener2 {
    fun onStart(session: AdSession) {
        onLoadCompleted(session)
        onEvent(session)
    }

    fun onLoadFinished(session: AdSession) = onStart(session)
    fun onLoad(session: AdSession) {}
    fun onLoaded(session: AdSession) {}
    fun onResult(session: AdSession) {}

    fun onShow(session: AdSession) = onAdShown(session)
    fun onDisplayed(session: AdSession) = onShow(session)
    fun onImpression(session: AdSession) {}
    fun onRevenue(session: AdSession) = onRevenuePaid(session)
    fun onClick(session: AdSession) = onAdClicked(session)
    fun onClicked(session: AdSession) = onClick(session)
    fun onDismiss(session: AdSession) = onAdDismissed(session)
    fun onHidden(session: AdSession) = onDismiss(session)
    fun onShowFailed(session: AdSession) = onAdShowFailed(session)
    fun onRewarded(session: AdSession) = onRewardEarned(session)
    fun onComplete(session: AdSession) = onEvent(session)
    fun onClose(session: AdSession) {}
    fun onDetached(session: AdSession) {}

    fun onAdShown(session: AdSession) {}
    fun onRevenuePaid(session: AdSession) {}
    fun onAdClicked(session: AdSession) {}
    fun onAdDismissed(session: AdSession) {}
    fun onAdShowFailed(session: AdSession) {}
    fun onRewardEarned(session: AdSession) {}
    fun onLoadCompleted(session: AdSession) {}
    fun onEvent(session: AdSession) {}
    fun onStop(session: AdSession) {}
    fun onPause(session: AdSession) {}
    fun onResume(session: AdSession) {}
    fun onDestroy(session: AdSession) {}
    fun onRelease(session: AdSession) {}
    fun onReleased(session: AdSession) {}
    fun onReady(session: AdSession) {}
}

typealias AdListener = AdListener2
