/*
 * Callback that takes a back stack entry, sets both flags to true, and then asks navigator to pop
 * back to that entry with saveState and the extras deque.
 */
package app.navigation

import app.callback.AdResultCallback
import app.ui.NavBackStackEntry
import kotlin.jvm.internal.Ref

class EntryConsumer(val completedFlag: Ref.BooleanRef, val resultFlag: Ref.BooleanRef, val navigator: Navigator, val saveState: Boolean, val extras: ArrayDeque<*>) : AdResultCallback {
    override fun invoke(value: Any?): Any? {
        val entry = value as NavBackStackEntry
        completedFlag.element = true
        resultFlag.element = true
        navigator.popBackStack(entry, saveState, extras)
        return Unit
    }
}
