/*
 * Routes lifecycle events to one of four behaviours chosen by mode: completing a fragment
 * navigator's transition when a fragment is destroyed, pushing the host's lifecycle state into
 * each back stack entry, shutting down tasks tied to a destroyed owner, or tracking whether an
 * owner is started. The target must be the type that the chosen branch casts to; otherwise the
 * first event throws ClassCastException.
 */
package app.ads.render

import android.util.Log
import androidx.appcompat.widget.w1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.flow.ValueFlow
import app.navigation.FragmentNavigatorState
import app.state.ViewFlagHolder
import app.tasks.ManagedTask
import app.tracking.ViewRegistry
import app.ui.NavBackStackEntry

/**
 * Lifecycle observer that forwards events to one of several targets, selected by [mode].
 */
class LifecycleDispatcher(val target: Any, val mode: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (mode) {
            0 -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    val fragment = source as Fragment
                    val navController = target as FragmentEntryNavigator
                    // Entries are matched by id against the destroyed fragment's tag. lastOrNull
                    // takes the most recent entry if several share that id, and when nothing
                    // matches, nothing is marked.
                    val navBackStackEntry = ((navController.navigatorState().backStack.source as ValueFlow).value as Iterable<*>).lastOrNull {
                        (it as NavBackStackEntry).id == fragment.tag
                    } as NavBackStackEntry?
                    if (navBackStackEntry != null) {

                        if (FragmentEntryNavigator.isVerboseLogging()) Log.v("FragmentNavigator", "Marking transition complete for entry $navBackStackEntry due to fragment $fragment lifecycle reaching DESTROYED")
                        navController.navigatorState().markTransitionComplete(navBackStackEntry)

                    }
                }
            }
            1 -> {
                val targetState = event.targetState
                val callback = target as FragmentNavigatorState
                // The state is stored before the graph check, so it is recorded even when no graph
                // is set.
                callback.hostLifecycleState = targetState
                if (callback.graph != null) {

                    // The loop runs over a copy of the back stack, so changes made to it during
                    // updateState do not disturb it. Each entry and its holder receive the event's
                    // target state before the holder recomputes.
                    for (backStackEntry in callback.backStack.toList()) {
                        val holder = backStackEntry.lifecycleHolder
                        holder.entry.hostLifecycleState = event.targetState
                        holder.hostLifecycleState = event.targetState
                        holder.updateState()
                    }

                }
            }
            2 -> {
                val registry = target as ViewRegistry
                // All reads and removals of tasksByOwner happen under the registry lock. Each task
                // is shut down under its own lock before it is handed to the tracker.
                synchronized(registry.lock) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            val tasks = (registry.tasksByOwner as HashMap<Any?, Any?>)[source] as Set<*>?
                            if (tasks != null) {
                                for (task in tasks as Iterable<ManagedTask>) {
                                    synchronized(task.lock) {
                                        task.shutdown(true)
                                    }
                                    (registry.tracker as w1_2).b(task)
                                }
                            }
                            (registry.tasksByOwner as HashMap<Any?, Any?>).remove(source)
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // Any mode other than 0, 1 and 2 lands here. Only ON_START and ON_STOP change
                // started; all other events leave it as it was.
                val holder = target as ViewFlagHolder
                if (event == Lifecycle.Event.ON_START) {
                    holder.started = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    holder.started = false
                }
            }
        }
    }
}
