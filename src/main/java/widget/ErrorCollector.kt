/*
 * Collects throwables and, on each new one, marks the combined item list stale; when at least one
 * listener is registered it rebuilds pendingItems as defaultItems followed by errors and passes
 * it, with observers, to every listener.
 */
package widget

class ErrorCollector {
    val listeners = mutableSetOf<(List<Any>, List<Any>) -> Unit>()
    val errors = mutableListOf<Throwable>()

    var upToDate: Boolean = true
    var defaultItems: List<Any> = emptyList()
    val observers = mutableListOf<Any>()
    val pendingItems = mutableListOf<Any>()

    /** Rebuilds [pendingItems] from [defaultItems] and [errors] when it is stale. */
    fun flushPending() {
        if (upToDate) return
        pendingItems.clear()
        pendingItems.addAll(defaultItems)
        pendingItems.addAll(errors)
        upToDate = true
    }

    fun addError(error: Throwable) {
        errors.add(error)
        notifyObservers()
    }

    fun notifyObservers() {
        // Marked stale even with no listeners, so a later flushPending call still rebuilds the
        // list.
        upToDate = false
        if (listeners.isEmpty()) return
        flushPending()
        for (listener in listeners) {
            listener(pendingItems, observers)
        }
    }
}
