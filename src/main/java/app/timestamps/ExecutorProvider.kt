/*
 * Creates Firebase component factories that turn one of four qualified executors into a coroutine
 * dispatcher.
 */
package app.timestamps

import java.util.concurrent.Executor
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher

// Component factory that looks up the executor registered under the qualifier selected by [value].
fun executorProvider(value: Int) = ComponentFactory { container ->
    val executor = when (value) {
        // 0 selects the UI-thread executor, 1 the lightweight one and 2 the background one; any
        // other value, including negatives, falls back to blocking.
        0 -> Qualified(UiThread::class.java, Executor::class.java)
        1 -> Qualified(Lightweight::class.java, Executor::class.java)
        2 -> Qualified(Background::class.java, Executor::class.java)
        else -> Qualified(Blocking::class.java, Executor::class.java)
    }

    // The dispatcher wraps the executor, so coroutines dispatched on it run on that executor's
    // threads.
    container.get(executor).asCoroutineDispatcher()
}
