/*
 * Shows double wallpaper rows through an AsyncListDiffer. submitList wraps each wallpaper in a
 * WallpaperItem, marking only the first as current, and the differ updates currentList after
 * diffing off the main thread. Binding sets the holder's current flag, starts or cancels its swap
 * animation, and loads both images with Glide, center-cropped.
 */
package app.ui3

import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.wp5.data.model.WallpaperModel
import com.bumptech.glide.Glide

class WallpaperAdapter : RecyclerView.Adapter<DoubleWallpaperViewHolder>() {

    private val differ = AsyncListDiffer(this, WallpaperItemDiffCallback())

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): DoubleWallpaperViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DoubleWallpaperViewHolder(InflateDoubleWallpaperFunction(inflater, parent, false))
    }

    override fun onBindViewHolder(
        holder: DoubleWallpaperViewHolder,
        position: Int,
    ) {
        val currentList = differ.currentList
        // Since getItemCount equals the list size, bound positions are already in range and the
        // modulo leaves them unchanged.
        val isCurrent = currentList[if (currentList.isEmpty()) 0 else (position % currentList.size)].isCurrentItem
        holder.isCurrentItem = isCurrent

        val animator = holder.pulseAnimator as AnimatorSet
        // Cancelling matters because holders are recycled: a holder that showed the current row
        // may be rebound to another item and must stop animating.
        if (isCurrent) {
            animator.start()
        } else {
            animator.cancel()
        }

        val wallpaper = currentList[
            if (currentList.isEmpty()) 0 else (position % currentList.size)
        ].wallpaper
        val binding = holder.binding
        Glide.with(binding.ivWallpaperFirst).load(wallpaper.primaryUrl).centerCrop().into(binding.ivWallpaperFirst)
        Glide.with(binding.ivWallpaperSecond).load(wallpaper.secondaryUrl).centerCrop()
            .into(binding.ivWallpaperSecond)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /** Shows [wallpapers]; the first one is the current (pulsing) row. */
    fun submitList(wallpapers: List<WallpaperModel>) =
        differ.submitList(wallpapers.mapIndexed { index, wallpaper -> WallpaperItem(wallpaper, index == 0) })
}
