package app.coroutines

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object CoroutineRunner {
    /** The scope of the view's lifecycle owner, or a main scope when it has none. */
    fun scopeFor(view: View): CoroutineScope = view.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
}
