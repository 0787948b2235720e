package app.popup

/**
 * Auto-dismiss posted by PopupDelayedDismissListener: hides the top banner and leaves the
 * container's pending set, as OverlayLayout's own delayed hides do.
 */
class PopupDismissRunnable(private val rootContainer: OverlayLayout, private val kind: Int) : Runnable {
    override fun run() {
        rootContainer.hideBanner()
        rootContainer.pendingDismissals.remove(this)
    }
}
