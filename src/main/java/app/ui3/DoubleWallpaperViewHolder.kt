package app.ui3

import androidx.recyclerview.widget.RecyclerView
import com.wp5.databinding.LayoutItemDoubleWallpaperBinding

/**
 * Holds one double-wallpaper row, which can pulse when it is the current item.
 */
class DoubleWallpaperViewHolder(
    val binding: LayoutItemDoubleWallpaperBinding,
) : RecyclerView.ViewHolder(binding.root) {

    var isCurrentItem = false

    /**
     * Created on first access, then reused for every bind of this holder.
     */
    val pulseAnimator by lazy { android.animation.AnimatorSet() } // the card-swap chain (TwoViewAnimator) stays out

    init {
        // Registered once per holder, not on every bind.
        binding.root.addOnAttachStateChangeListener(PulseAttachListener(this))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
