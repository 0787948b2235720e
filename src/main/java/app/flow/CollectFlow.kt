/*
 * Implements a cold flow whose collect branches on the integer kind: it replays a list, runs a
 * stored collector block, forwards an upstream flow through a MappingCollector with a per-branch
 * mode number, or combines an array of flows into lists. Each constructor fixes the source and
 * kind together, so the cast in collect relies on that pairing.
 */
package app.flow

import autochanger.MappingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.combineInternal
import kotlin.coroutines.coroutineContext

/**
 * Cold flow whose source is chosen by [kind]: a list, a collector block, mapped upstream
 * flows or a combination of several flows.
 */
class CollectFlow : Flow<Any?> {

    /**
     * Picks the collect branch: 0 through 4 each have their own branch, and any other value falls
     * through to the last branch.
     */
    val kind: Int
    val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    constructor(list: List<*>) {
        kind = 0
        source = list
    }

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        kind = 1
        source = block
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                for (item in source as List<*>) {
                    collector.emit(item)
                }
            }
            1 -> {
                // SafeCollector checks that the block emits from the collecting coroutine's
                // context, and the finally block releases its intercepted continuation even if the
                // block throws.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (source as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
            2 -> (source as SharedFlow<Any?>).collect(MappingCollector(collector, 0))
            3 -> (source as Flow<Any?>).collect(MappingCollector(collector, 1))
            4 -> {
                val flows = source as Array<Flow<Any?>>
                // combineInternal emits once every flow has produced a value, then again on each
                // new value, and each emitted list has one slot per flow.
                collector.combineInternal(
                    flows,
                    { arrayOfNulls<Any?>(flows.size) },
                    { values -> emit(values.toList()) },
                )
            }
            else -> (source as Flow<Any?>).collect(MappingCollector(collector, 2))
        }
    }
}
