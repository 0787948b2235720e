/*
 * Passes each emitted view-model UI state to a DownloadStateAction; collectLatest cancels
 * unfinished handling when newer states arrive.
 */
package app.wallpaper.download

import com.wp5.screen.download.DownloadFragment
import kotlinx.coroutines.flow.collectLatest

internal class DownloadStateCollector(
    private val fragment: DownloadFragment
) {
    suspend fun collect() {
        fragment.viewModel.uiState.collectLatest(DownloadStateAction(fragment))
    }
}
