package app.flow

import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.DONE
import kotlinx.coroutines.flow.internal.NULL
import kotlin.jvm.internal.Ref

/**
 * Stores each received value in [lastValue]; when the channel is closed, rethrows its cause
 * or emits the last pending value and marks the flow as done.
 */
class ResultHandlerLambda(
    val downstream: FlowCollector<Any?>,
    val lastValue: Ref.ObjectRef<Any?>,
) : suspend (ChannelResult<Any?>) -> Unit {

    override suspend fun invoke(result: ChannelResult<Any?>) {
        result
            .onSuccess { lastValue.element = it }
            .onFailure { cause ->
                cause?.let { throw it }
                val value = lastValue.element
                // null here means nothing is pending. NULL means a pending null value.
                if (value != null) {
                    downstream.emit(if (value === NULL) null else value)
                }
                // DONE records that the channel has closed and the last value has been handled.
                lastValue.element = DONE
            }
    }
}
