/*
 * Waits 100 ms and then navigates the preview fragment to the detail destination, passing the
 * wallpaper as a serializable under KEY_WALLPAPER. It skips the navigation when the fragment is no
 * longer usable.
 */
package wallpaper.preview

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.preview.PreviewFragment
import kotlinx.coroutines.delay

suspend fun delayedNavigation(
    fragment: PreviewFragment,
    wallpaper: WallpaperModel,
) {
    // If the delay throws, for example because the coroutine was cancelled, the function returns
    // without navigating.
    try {
        delay(100L)
    } catch (e: Exception) {
        return
    }
    try {
        // The fragment must still be attached and at least STARTED after the delay, because its
        // state may have changed while waiting.
        if (!fragment.isAdded || fragment.isDetached) return
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            return
        fragment.navController?.navigate(
            R.id.previewDetailFragment,
            Bundle().apply { putSerializable("KEY_WALLPAPER", wallpaper) },
            null
        )
    } catch (e: Exception) {
    }
}
