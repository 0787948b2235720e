package preview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import com.wp5.base.DiffFragmentStateAdapter
import com.wp5.data.model.WallpaperModel
import wallpaper.preview.PreviewImageFragment
import wallpaper.preview.PreviewLastPageFragment
import wallpaper.preview.PreviewLiveFragment
import wallpaper.preview.WallpaperItem

/**
 * The preview pager's pages: a live page (video) or an image page per wallpaper, given the
 * wallpaper, and the "See all" page for the item without one.
 */
class PreviewWallpaperAdapter(
    fragment: Fragment,
    private val onPageCreated: (WallpaperModel) -> Unit,
) : DiffFragmentStateAdapter<WallpaperItem>(fragment, ItemDiff) {

    override fun createFragment(position: Int): Fragment {
        val wallpaper = getItem(position).wallpaper ?: return PreviewLastPageFragment()
        onPageCreated(wallpaper)
        val page = if (wallpaper.isLive) PreviewLiveFragment() else PreviewImageFragment()
        return page.apply { arguments = bundleOf("wallpaper" to wallpaper) }
    }

    override fun getItemId(position: Int): Long = getItem(position).wallpaper?.id?.toLong() ?: LAST_PAGE_ID

    override fun containsItem(itemId: Long): Boolean =
        getCurrentList().any { (it.wallpaper?.id?.toLong() ?: LAST_PAGE_ID) == itemId }

    /** The live pages show the preview's one player, which the preview stops and releases itself. */
    fun pauseAllPlayers() {}

    private object ItemDiff : DiffUtil.ItemCallback<WallpaperItem>() {
        override fun areItemsTheSame(oldItem: WallpaperItem, newItem: WallpaperItem) = oldItem.wallpaper?.id == newItem.wallpaper?.id
        override fun areContentsTheSame(oldItem: WallpaperItem, newItem: WallpaperItem) = oldItem == newItem
    }

    private companion object {
        const val LAST_PAGE_ID = -1L
    }
}
