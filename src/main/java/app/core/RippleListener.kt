/*
 * Installs a ripple foreground on a view. Each time the view's layout changes, it builds a
 * RippleDrawable whose content is the given background and whose mask is a white rounded
 * rectangle, and sets it as the view's foreground, replacing the previous one. The ripple color is
 * resolved from a color resource through AppContextProvider.context.
 */
package app.core

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.annotation.ColorRes
import app.ads.config.AppContextProvider

class RippleListener(
    private val background: Drawable,
    private val view: View,
    @ColorRes private val rippleColor: Int,
    private val cornerRadius: Float
) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_window_focused),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_activated),
            intArrayOf(android.R.attr.state_accelerated),
            intArrayOf(android.R.attr.state_drag_can_accept),
            intArrayOf(android.R.attr.state_drag_hovered)
        )
        // Same ripple color for every state
        val rippleColors = states.map {
            AppContextProvider.context.resources.getColor(rippleColor, null)
        }.toTypedArray().toIntArray()
        val list = ColorStateList(states, rippleColors)
        // Only the mask's alpha matters, so opaque white clips the ripple to a rectangle whose
        // corners have a radius of cornerRadius pixels.
        val mask = GradientDrawable().apply {
            setCornerRadius(cornerRadius)
            setColor(Color.WHITE)
        }
        val drawable = RippleDrawable(list, background, mask)
        // The callback's view argument is not used; the foreground goes on the view given to the
        // constructor.
        this.view.foreground = drawable
    }
}
