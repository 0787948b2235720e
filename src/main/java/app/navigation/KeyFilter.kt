/*
 * Predicate that returns true when a key string is not among the keys of the given
 * SavedStateHandle.
 */
package app.navigation

import app.callback.AdResultCallback
import androidx.lifecycle.SavedStateHandle

class KeyFilter(
    val store: SavedStateHandle,
    val kind: Int,
) : AdResultCallback {
    override fun invoke(p1: Any?): Any? {
        val safeAddr = if (kind == 0) p1 as String else p1 as String
        return !store.keys().contains(
            safeAddr
        )
    }
}
