package preview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.wp5.base.DiffFragmentStateAdapter
import com.wp5.data.model.WallpaperModel
import wallpaper.preview.PreviewImageFragment

/** The preview pager's pages: one page fragment per wallpaper, given the wallpaper. */
class PreviewWallpaperAdapter(
    fragment: Fragment,
    private val onPageCreated: (WallpaperModel) -> Unit,
) : DiffFragmentStateAdapter<WallpaperModel>(fragment, WallpaperDiff) {

    override fun createFragment(position: Int): Fragment {
        val wallpaper = getItem(position)
        onPageCreated(wallpaper)
        return PreviewImageFragment().apply { arguments = bundleOf("wallpaper" to wallpaper) }
    }

    override fun getItemId(position: Int): Long = getItem(position).id.toLong()

    override fun containsItem(itemId: Long): Boolean = getCurrentList().any { it.id.toLong() == itemId }

    /** The pages show images only; nothing plays. */
    fun pauseAllPlayers() {}

    private object WallpaperDiff : DiffUtil.ItemCallback<WallpaperModel>() {
        override fun areItemsTheSame(oldItem: WallpaperModel, newItem: WallpaperModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: WallpaperModel, newItem: WallpaperModel) = oldItem == newItem
    }
}
