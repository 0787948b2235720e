package app.ui3

import androidx.recyclerview.widget.DiffUtil

/** Diffs the double-wallpaper pager's entries: the same wallpaper id is the same entry. */
class WallpaperItemDiffCallback : DiffUtil.ItemCallback<WallpaperItem>() {
    override fun areItemsTheSame(oldItem: WallpaperItem, newItem: WallpaperItem) = oldItem.wallpaper.id == newItem.wallpaper.id
    override fun areContentsTheSame(oldItem: WallpaperItem, newItem: WallpaperItem) = oldItem == newItem
}
