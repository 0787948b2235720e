/*
 * Holds one double wallpaper row and a swap animation between its two cards. The animation is
 * built lazily on first use, and an attach listener is registered at construction. isCurrentItem,
 * set by the adapter, drives isActive.
 */
package app.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wp5.databinding.LayoutItemDoubleWallpaperBinding

class DoubleWallpaperViewHolder(
    val binding: LayoutItemDoubleWallpaperBinding,
) : RecyclerView.ViewHolder(binding.root), TwoViewAnimator, SwapAnimationHost {

    var isCurrentItem = false

    /** The swap keeps going only on the current row. */
    override val isActive: Boolean get() = isCurrentItem

    val pulseAnimator by lazy { buildSwapAnimation(binding.cvWallpaperFirst, binding.cvWallpaperSecond, {}, {}) }

    init {
        binding.root.addOnAttachStateChangeListener(PulseAttachListener(this))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
