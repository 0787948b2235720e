package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlin.jvm.internal.Ref

/** Emits the pending value held in [lastValue] and clears it. */
class EmitOnceLambda(
    val downstream: FlowCollector<Any?>,
    val lastValue: Ref.ObjectRef<Any?>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val value = lastValue.element
        // NULL marks a pending null value and is emitted as null. The slot is then cleared.
        downstream.emit(if (value === NULL) null else value)
        lastValue.element = null
    }
}
