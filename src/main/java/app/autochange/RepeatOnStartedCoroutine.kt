/*
 * Collects the selection state while the fragment's view is at least STARTED, restarting on each
 * start; the collector does nothing with each value.
 */
package app.autochange

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wp5.screen.autochange.AutoChangerFragment

internal suspend fun repeatOnStartedCollect(fragment: AutoChangerFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.viewModel.selectionStateFlow.collect { ui ->
        }
    }
}
