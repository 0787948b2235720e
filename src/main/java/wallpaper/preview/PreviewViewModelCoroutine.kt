/*
 * Renders every emitted preview state into the pager. For each state it waits until the fragment
 * is at least STARTED, refreshes the buttons for the current wallpaper and submits the random
 * wallpapers to the adapter. When there is more than one wallpaper, an empty trailing item is
 * added.
 */
package wallpaper.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.runnable.CommitRunnable
import com.wp5.screen.preview.PreviewFragment
import kotlinx.coroutines.flow.collectLatest

suspend fun observePreviewState(fragment: PreviewFragment) {
    // collectLatest cancels the block for the previous state when a newer one arrives, so only the
    // latest state is rendered once the fragment reaches STARTED.
    fragment.viewModel.uiState.collectLatest { state ->
        // Only update the pager while the fragment is at least STARTED.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

            timber.log.Timber.d("data:" + state)

            // If the view is gone, the state is skipped entirely.
            if (fragment.binding != null) {
                state.wallpaper?.let { fragment.updateButtons(it) }
                fragment.wallpaperAdapter?.apply {
                    val commit = CommitRunnable(0)
                    val data = state.randomWallpapers.map {
                        WallpaperItem(it)
                    }.toMutableList().also {
                        list ->
                        if (state.randomWallpapers.size > 1) list.add(WallpaperItem(null))
                    }
                    // Only when the adapter currently holds exactly one item is the list submitted
                    // with CommitRunnable(0) as its commit callback.
                    if (itemCount == 1) {
                        submitList(data, commit)
                    } else {
                        submitList(data)
                    }
                }
            }
        }
    }
}
