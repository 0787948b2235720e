/*
 * Implements a multi-purpose flow collector whose emit branches on kind, with three loosely typed
 * slots reinterpreted per branch. Kind 0 filters out values whose key repeats the previous one,
 * using a shared ref. Kind 1 drops values until a predicate first fails. Kind 2 re-emits in
 * another context without dispatch. Kind 3 drives a download dialog for a fragment. Any other kind
 * restarts a search per query. The typed constructors set the slot layout that emit casts back.
 * The general constructor is the one used for kinds 0 and 3.
 */
package app.flow

import android.content.Context
import android.widget.Toast
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import app.download.DownloadProgressDialog
import download.DownloadState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import app.search.SearchEpoxyBuilder

/**
 * Flow collector whose behaviour is chosen by [kind]: distinct-key filtering, drop-while,
 * undispatched context switching, download progress handling and search restarting.
 */
class SwitchCollector : FlowCollector<Any?> {

    /**
     * Picks the emit branch; the casts in each branch assume the slot layout set by the matching
     * constructor.
     */
    val kind: Int
    val source: Any?
    val holder: Any?
    val target: Any?

    constructor(source: Any?, holder: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.holder = holder
        this.target = target
    }

    /**
     * The drop-while layout: a shared flag, a predicate in holder and the downstream in target.
     */
    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        this.kind = 1
        this.source = matched
        this.target = downstream
        this.holder = predicate
    }

    /**
     * The search layout: the current job ref in holder, the launching scope in source and the
     * search builder in target.
     */
    constructor(jobRef: Ref.ObjectRef<Job?>, scope: CoroutineScope, searchBuilder: SearchEpoxyBuilder) {
        this.kind = 4
        this.holder = jobRef
        this.source = scope
        this.target = searchBuilder
    }

    /**
     * The thread context elements are computed once here, so that each emit does not recount them.
     */
    constructor(downstream: FlowCollector<Any?>, emitContext: CoroutineContext) {
        this.kind = 2
        this.source = emitContext
        this.holder = threadContextElements(emitContext)
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        this.target = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val key = (source as ConflatedFlow).keySelector.invoke(value)
                val previousKey = holder as Ref.ObjectRef<Any?>
                // The NULL sentinel marks that no key has been seen yet, so the first value always
                // passes; with keys 1, 1, 2, only the first and third values are emitted.
                if (previousKey.element === NULL || !defaultAreEquivalent(previousKey.element, key)) {
                    previousKey.element = key
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            1 -> {
                val matched = source as Ref.BooleanRef
                if (matched.element) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    // Once the predicate returns false, the flag flips and later values skip the
                    // predicate; with the predicate x < 3 and values 1, 2, 5, 1, the emitted
                    // values are 5 and 1.
                    if (!(holder as suspend (Any?) -> Boolean).invoke(value)) {
                        matched.element = true
                        (target as FlowCollector<Any?>).emit(value)
                    }
                }
            }
            // Runs the downstream emit in source's context, using the precomputed elements in
            // holder.
            2 -> withContextUndispatched(source as CoroutineContext, value, holder!!, target as suspend (Any?) -> Unit)
            3 -> {
                val state = value as DownloadState
                val fragment = source as DoubleWallpaperFragment
                // Updates are ignored while the fragment is not added or is detached.
                if (fragment.isAdded && !fragment.isDetached) {
                    val dialog = holder as DownloadProgressDialog
                    dialog.setProgress(state.progress)
                    if (state.isSuccess) {
                        val model = target as WallpaperModel
                        fragment.viewModel.saveDownloaded(model)
                        // The attachment check is repeated after saving, before the dialog is
                        // touched.
                        if (fragment.isAdded && !fragment.isDetached) {
                            try {
                                dialog.dismissAllowingStateLoss()
                            } catch (e: Exception) {
                                // The dialog may already be gone.
                            }
                        }
                        // Applied even when the second check skipped the dismiss.
                        fragment.applyWallpaper(model)
                    } else if (state.error != null) {
                        if (fragment.isAdded && !fragment.isDetached) {
                            try {
                                dialog.dismissAllowingStateLoss()
                            } catch (e: Exception) {
                                // The dialog may already be gone.
                            }
                        }
                        // The toast is shown only if the fragment still has a context.
                        val context: Context? = fragment.context
                        if (context != null) {
                            Toast.makeText(context, 2132017617, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            else -> {
                val query = value as String
                val jobRef = holder as Ref.ObjectRef<Job?>
                // Cancelling the previous job means only the search for the latest query keeps
                // running.
                jobRef.element?.cancel()
                jobRef.element = (source as CoroutineScope).launch(Dispatchers.Main) {
                    (target as SearchEpoxyBuilder).search(query)
                }
            }
        }
    }
}
