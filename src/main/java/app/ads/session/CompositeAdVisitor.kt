/*
 * Fans each session event out to every non-null listener it was built with, in array order. Five
 * events also call an optional hook after the fan-out: onStart records the session and calls
 * onLoadCallback, onLoad calls onStartCallback, onComplete calls onShowCallback, onShow calls
 * onShow, and onClose calls onCloseCallback. The hook names do not match the events that trigger
 * them, so a hook must be set by the event that calls it. AdLoadCallback sets onLoadCallback to
 * learn of each started session.
 */
package app.ads.session

class CompositeAdVisitor(vararg visitor: AdListener2?) : AdListener2 {
    var visitors: Array<out AdListener2?> = visitor
    var onLoadCallback: ((AdSession) -> Any?)? = null
    var onStartCallback: ((AdSession) -> Any?)? = null
    var onCloseCallback: ((AdSession) -> Any?)? = null
    var onShowCallback: ((AdSession) -> Any?)? = null
    /** Runs when the ad is shown. */
    var onShow: ((AdSession) -> Any?)? = null
    /**
     * Grows by one entry on each onStart, and nothing shown here removes entries.
     */
    val sessions = ArrayList<AdSession>()

    override fun onLoad(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onLoad(session)
        }
        // Runs after every visitor has seen the load, so the hook sees any changes the visitors
        // made to the session.
        onStartCallback?.invoke(session)
    }

    override fun onShow(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onShow(session)
        }
        onShow?.invoke(session)
    }

    override fun onClick(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onClick(session)
        }
    }

    override fun onComplete(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onComplete(session)
        }
        onShowCallback?.invoke(session)
    }

    override fun onClose(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onClose(session)
        }
        onCloseCallback?.invoke(session)
    }

    override fun onDismiss(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onDismiss(session)
        }
    }

    override fun onStart(session: AdSession) {
        // The session is recorded before the visitors run, so a visitor can already find it in
        // sessions.
        sessions.add(session)
        for (visitor in visitors) {
            visitor?.onStart(session)
        }
        // This is where AdLoadCallback's second stage receives the session and checks its success.
        onLoadCallback?.invoke(session)
    }

    override fun toString(): String =
        "AdVisitor(visitors=${visitors.toList()})"

    // The other session events reach every visitor too.
    override fun onRevenue(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onRevenue(session)
        }
    }

    override fun onShowFailed(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onShowFailed(session)
        }
    }

    override fun onRewarded(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onRewarded(session)
        }
    }

    override fun onDetached(session: AdSession) {
        for (visitor in visitors) {
            visitor?.onDetached(session)
        }
    }
}
