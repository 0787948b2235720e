/*
 * Serves as a one-argument callback that ignores its cause, calls unlock(null) on the semaphore
 * and returns Unit; any mode other than 0 first nulls the semaphore's owner field.
 */
package app.coroutines.sync

import kotlin.jvm.internal.Lambda

class CancelHandler(
    val semaphore: SemaphoreImpl,
    val waiter: CancellableContinuation,
    val mode: Int
) : Lambda<Any>(1), (Any?) -> Any
{
    override fun invoke(cause: Any?): Any
    {
        when (mode) {
            0 -> {
                semaphore.unlock(null)
            }
            else -> {
                // clear the owner before releasing
                SemaphoreImpl.ownerUpdater.set(semaphore, null)
                semaphore.unlock(null)
            }
        }
        return Unit
    }
}
