/*
 * Builds an apply block from the fragment's view model and the chosen wallpaper, runs it as a
 * stream on the background context, and collects the results into a WallpaperResultCollector tied
 * to the fragment, the loading dialog and the wallpaper.
 */
package app.ui3

import com.wp5.data.model.WallpaperModel
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import dialogs.LoadingDialog
import scopes.ContextPool
import scopes.TaskScope
import streams.BlockStream
import streams.StreamOps
import streams.WallpaperResultCollector

class ApplyWallpaperCoroutine(
    private val download: LoadingDialog,
    private val wallpaper: WallpaperModel,
    private val fragment: DoubleWallpaperFragment
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        val applyBlock = ApplyWallpaperBlock(this.fragment.viewModel, this.wallpaper)
        val stream = StreamOps.onContext(BlockStream(applyBlock), ContextPool.background)
        stream.collect(WallpaperResultCollector(this.fragment, this.download, this.wallpaper, 3))
    }
}
