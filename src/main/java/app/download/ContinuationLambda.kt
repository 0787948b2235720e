package app.download

import kotlinx.coroutines.flow.FlowCollector
import state.AsyncState
import state.SuspendingTask

/** Flow handler that runs [task] when it is invoked with a throwable. */
internal fun runTaskOnError(task: SuspendingTask): suspend FlowCollector<Any?>.(Throwable) -> Unit =
    { task.run() }

/** Loads the content of an [AsyncState]; the flag is not used. */
internal val loadState: suspend (AsyncState, Boolean) -> Any? = { state, _ -> state.load() }
