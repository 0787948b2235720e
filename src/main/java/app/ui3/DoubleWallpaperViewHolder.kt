package app.ui3

import androidx.recyclerview.widget.RecyclerView
import app.ui.DispatchLambda
import com.wp5.databinding.LayoutItemDoubleWallpaperBinding

/**
 * Holds one double-wallpaper row, which can pulse when it is the current item.
 */
class DoubleWallpaperViewHolder(
    val binding: LayoutItemDoubleWallpaperBinding,
) : RecyclerView.ViewHolder(binding.root), LayoutContainer {

    var isCurrentItem = false

    /**
     * Created on first access, then reused for every bind of this holder.
     */
    val pulseAnimator by lazy(DispatchLambda(this, 9))

    init {
        // Registered once per holder, not on every bind.
        binding.root.addOnAttachStateChangeListener(J7.d_2(this, 1))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
