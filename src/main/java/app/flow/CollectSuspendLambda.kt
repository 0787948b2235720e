/*
 * Wraps a flow as a suspend function of a scope; calling it collects the flow to the end and
 * ignores the scope.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.NopCollector

/** Collects [flow] to completion, discarding every value. */
class CollectSuspendLambda(val flow: Flow<Any?>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(NopCollector)
    }
}
