/*
 * Acts as a coroutine body that collects the fragment view model's saveInProgress flow, skips
 * nulls and hands each remaining value to SaveResultCoroutine.
 */
package app.autochange

import com.wp5.screen.autochange.AutoChangerFragment

import kotlinx.coroutines.CoroutineScope as D_2
import kotlinx.coroutines.flow.filterNotNull

class LoadStateLambda(private val fragment: AutoChangerFragment) : suspend (D_2) -> Unit {

    override suspend fun invoke(scope: D_2) {
        fragment.viewModel.saveInProgress.filterNotNull().collect(
            SaveResultCoroutine(fragment)
        )
    }
}
