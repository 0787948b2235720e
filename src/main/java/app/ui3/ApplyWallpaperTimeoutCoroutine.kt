/*
 * Runs ApplyWallpaperCoroutine under a 30-second limit. When the limit expires, it closes the
 * loading dialog if the fragment is still attached and shows a timeout toast if a context is still
 * available.
 */
package app.ui3

import android.widget.Toast
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import dialogs.LoadingDialog
import kotlinx.coroutines.TimeoutCancellationException
import scopes.TaskScope
import scopes.Timeouts

class ApplyWallpaperTimeoutCoroutine(
    private val download: LoadingDialog,
    private val wallpaper: WallpaperModel,
    private val fragment: DoubleWallpaperFragment
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        try {
            // Only TimeoutCancellationException is caught here, so any other failure from the
            // inner coroutine propagates to the caller.
            Timeouts.runWithTimeout(
                30000L,
                ApplyWallpaperCoroutine(this.download, this.wallpaper, this.fragment)
            )
        } catch (e: TimeoutCancellationException) {
            // The dialog is dismissed only while the fragment is added and not detached, and any
            // exception from dismissing is ignored so the toast can still appear.
            if (fragment.isAdded && !fragment.isDetached) {
                try {
                    download.dismissAllowingStateLoss()
                } catch (e: Exception) {
                }
            }
            fragment.context?.let {
                Toast.makeText(it, R.string.timeout_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
