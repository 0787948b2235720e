/*
 * Acts as a coroutine body that runs LoadStateLambda while the fragment is at least RESUMED,
 * cancels it when the fragment drops below that state and restarts it on return.
 */
package app.autochange

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.wp5.screen.autochange.AutoChangerFragment

import kotlinx.coroutines.CoroutineScope as D_2

class RepeatOnResumedLambda(private val fragment: AutoChangerFragment) : suspend (D_2) -> Unit {

    override suspend fun invoke(scope: D_2) {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, LoadStateLambda(fragment))
    }
}
