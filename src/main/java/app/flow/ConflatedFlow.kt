package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlin.jvm.internal.Ref

/** Passes on only the upstream values whose key differs from the key of the previous value. */
class ConflatedFlow(
    val upstream: Flow<Any?>,
    val keySelector: (Any?) -> Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val previousKey = Ref.ObjectRef<Any?>()
        // A fresh slot is made for each collect, so every collector's first value passes. NULL is
        // used rather than null so that a real null key can still be compared.
        previousKey.element = NULL
        upstream.collect(SwitchCollector(this, previousKey, collector, 0))
    }
}
