/*
 * Wraps one navigation back stack entry. It copies the entry's destination, arguments, host state,
 * owner, id and saved state, and it owns a saved-state controller and a lifecycle registry for
 * that entry. updateLifecycleState is the single place that drives the registry. Callers change
 * hostState or maxState and then call it again to apply the change.
 */
package app.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.g0
import app.di.ConfigProvider
import app.savedstate.SavedStateController
import app.savedstate.impl.SavedStateOwnerImpl
import app.ui.DispatchLambda
import app.ui.NavBackStackEntry

class BackStackEntryState(
    val entry: NavBackStackEntry
) {
    val destination = entry.destination
    val arguments = entry.arguments
    var hostState = entry.hostState
    val owner = entry.owner
    val entryId = entry.entryId
    val savedState = entry.savedState
    val savedStateController = SavedStateController(
        SavedStateOwnerImpl(entry, DispatchLambda(entry, 14)),
    )
    val lifecycleRegistry = LifecycleRegistry(entry)
    /**
     * Upper limit for the lifecycle. It starts at INITIALIZED, so the registry stays at
     * INITIALIZED until this is raised.
     */
    var maxState = Lifecycle.State.INITIALIZED
    val viewModelStore = lazy(ConfigProvider(2)).value as g0
    val lazyViewModel = lazy(ConfigProvider(3))

    var restored = false

    /**
     * Returns a new Bundle holding every top-level mapping from arguments, or null when there are
     * no arguments.
     */
    fun copyArguments(): Bundle? {
        return arguments?.let { bundle ->
            bundleOf().also { it.putAll(bundle) }
        }
    }

    fun updateLifecycleState() {
        // The saved state is attached and restored only once, on the first update
        if (!restored) {
            savedStateController.savedStateRegistry.restoreStateIn()
            restored = true
            if (owner != null) {
                // Saved-state handles are enabled only when the entry has an owner, and before
                // restoreState runs.
                entry.enableSavedStateHandles()
            }
            savedStateController.restoreState(
                savedState = savedState
            )
        }
        // The lower of the two states wins, because State ordinals run DESTROYED < INITIALIZED <
        // CREATED < STARTED < RESUMED. For example, hostState RESUMED with maxState STARTED sets
        // STARTED.
        if (hostState.ordinal < maxState.ordinal) {
            lifecycleRegistry.setCurrentState(hostState)
        } else {
            lifecycleRegistry.setCurrentState(maxState)
        }
    }

    override fun toString(): String {
        return "${entry::class.simpleName}($entryId) destination=$destination"
    }
}
