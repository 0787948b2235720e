/*
 * Supplies Firebase components that turn annotation-qualified Executors from the container into
 * coroutine dispatchers. The four shared companion instances cover UiThread, Lightweight,
 * Background and Blocking, and create looks up the executor that matches kind and wraps it. Each
 * call to create produces a new dispatcher wrapper around the executor the container returns.
 */
package app.executor

import com.google.firebase.components.ComponentContainer

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread

import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.asCoroutineDispatcher

// [kind] selects which qualified executor is looked up.
class ExecutorRegistrar(val kind: Int) : ComponentFactory<Any?> {

    /**
     * Kinds 0 to 3 line up with the branches in create.
     */
    companion object {
        val UI = ExecutorRegistrar(0)

        val LIGHTWEIGHT = ExecutorRegistrar(1)

        val BACKGROUND = ExecutorRegistrar(2)

        val BLOCKING = ExecutorRegistrar(3)
    }

    override fun create(container: ComponentContainer): Any? {
        return when (kind) {
            0 -> {
                val executor = container.get(Qualified(UiThread::class.java, Executor::class.java))
                (executor as Executor).asCoroutineDispatcher()
            }
            1 -> {
                val executor = container.get(Qualified(Lightweight::class.java, Executor::class.java))
                (executor as Executor).asCoroutineDispatcher()
            }
            2 -> {
                val executor = container.get(Qualified(Background::class.java, Executor::class.java))
                (executor as Executor).asCoroutineDispatcher()
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, so an unexpected kind is given the
                // Blocking executor without any error.
                val executor = container.get(Qualified(Blocking::class.java, Executor::class.java))
                (executor as Executor).asCoroutineDispatcher()
            }
        }
    }
}
