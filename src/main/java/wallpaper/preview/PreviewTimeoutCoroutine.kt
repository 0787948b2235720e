/*
 * Downloads a wallpaper from its primary URL into its file name and directory. Each emission goes
 * to a DownloadCollector together with the progress dialog and the onComplete callback. If the
 * whole download takes longer than 30 seconds, it is cancelled. The dialog is then dismissed and
 * the timeout string is passed to b_2.Z0.
 */
package wallpaper.preview

import app.download.DownloadProgressDialog
import collector.DownloadCollector
import com.google.android.play.core.appupdate.b_2
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.preview.PreviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import repository.WallpaperRepository

suspend fun CoroutineScope.downloadWithTimeout(
    dialog: DownloadProgressDialog,
    wallpaper: WallpaperModel,
    fragment: PreviewFragment,
    onComplete: () -> Unit,
) {
    try {
        // withTimeout throws TimeoutCancellationException if collection is still running after
        // 30000 ms. The collector receives this block's scope as its first argument.
        withTimeout(30_000L) {

            WallpaperRepository.downloadFlow(
                wallpaper.primaryUrl,
                wallpaper.fileName,
                wallpaper.fileDir,
            ).collect(DownloadCollector(this, fragment, dialog, wallpaper, onComplete, 1))
        }
    } catch (e: TimeoutCancellationException) {
        // Nothing is shown if the receiver scope was cancelled or the fragment is not resumed.
        if (isActive) {
            if (fragment.isResumed) {
                // Errors from dismissing the dialog are ignored, so the timeout message is still
                // passed on.
                try { dialog.dismissAllowingStateLoss() } catch (e: Exception) {}
                fragment.context?.let { ctx ->
                    b_2.Z0(
                        ctx,
                        fragment.getString(R.string.request_is_timeout)
                    )
                }
            }
        }
    }
}
