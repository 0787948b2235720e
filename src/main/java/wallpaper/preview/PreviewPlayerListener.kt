/*
 * Keeps the apply button and the loading indicator in step with video playback. While the player
 * is idle or buffering, it marks the view model as not live, and for live wallpapers it disables
 * apply and shows a saving label with a spinner. Once the player is ready, it restores the apply
 * label, enables the button and marks the view model as live.
 */
package wallpaper.preview

import android.view.View
import com.wp5.R
import com.wp5.screen.preview.PreviewFragment
import androidx.media3.common.Player

class PreviewPlayerListener(
    private val fragment: PreviewFragment
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        // After the view is destroyed the binding is null, and playback events are ignored.
        val b = fragment.binding ?: return
        // The values 1, 2 and 3 are Media3's STATE_IDLE, STATE_BUFFERING and STATE_READY.
        // STATE_ENDED (4) leaves the UI unchanged.
        when (state) {
            // buffering, idle
            2,
            1    -> {
                fragment.viewModel.setLive(false)
                // For a wallpaper that is not live, apply stays enabled even while the video
                // buffers.
                b.cvApply.isEnabled = fragment.viewModel.uiState.value.wallpaper?.isLive != true
                b.ivLoadingVideo.visibility =
                    if (fragment.viewModel.uiState.value.wallpaper?.isLive == true)
                        View.VISIBLE
                    else View.GONE
                b.tvApply.text = if (fragment.viewModel.uiState.value.wallpaper?.isLive == true)
                    fragment.getString(R.string.preview_tab_saving)
                else
                    fragment.getString(R.string.preview_tab_apply)
            }
            // ready
            3 -> {
                // Video đã buffer đủ → hiện tab Apply
                b.tvApply.text = fragment.                getString(R.string.preview_tab_apply)
                b.cvApply.isEnabled = true
                b.ivLoadingVideo.visibility = View.GONE
                fragment.viewModel.setLive(true)
            }
        }
    }
}
