package wallpaper.preview

import androidx.core.view.isVisible
import com.wp5.databinding.FragmentPreviewItemLiveBinding
import com.wp5.screen.preview.PreviewFragment

/**
 * A live page's view of the preview state: while the shown item is this page's wallpaper and its
 * video is ready (PreviewPlayerListener), the page shows the preview's player over the thumbnail;
 * otherwise the thumbnail alone.
 */
class LivePreviewCollector(
    private val fragment: PreviewLiveFragment,
    private val binding: FragmentPreviewItemLiveBinding,
) : suspend (WallpaperState) -> Unit {
    override suspend fun invoke(state: WallpaperState) {
        val playing = state.videoState.id == fragment.wallpaper?.id && state.videoState.isLive == true
        binding.pView.player = if (playing) (fragment.parentFragment as? PreviewFragment)?.player else null
        binding.pView.isVisible = playing
    }
}
