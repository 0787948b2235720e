/*
 * Hides an overlay part after its hide animation ends: kind 0 hides the bottom loading container,
 * and any other kind hides the top banner.
 */
package app.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Animator listener for hiding popup views
 */
class PopupHideListener(private val rootContainer: OverlayLayout, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> rootContainer.bottomLoadingContainer.visibility = View.GONE
            else -> {
                rootContainer.topBannerContainer.visibility = View.GONE
                // Clearing both the listener and the callback reference leaves the hidden banner
                // with no action attached.
                rootContainer.bannerAction?.setOnClickListener(null)
                rootContainer.actionCallbackRef = null
            }
        }
    }
}
