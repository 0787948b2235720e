/*
 * Collects the wallpaper view model's UI state with collectLatest, so each new emission cancels
 * UiStateCollector's handling of the one before.
 */
package success

import com.wp5.screen.success.SuccessFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SuccessObserveCoroutine(
    private val fragment: SuccessFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.wallpaperViewModel.uiState.collectLatest(UiStateCollector(fragment))
    }
}
