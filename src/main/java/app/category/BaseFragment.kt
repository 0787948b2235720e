package app.category

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import kotlinx.coroutines.flow.Flow

/** Base of the category screen: view models from the app factory, back, and started-only collection. */
abstract class BaseFragment : BaseFragmentNamed<ViewBinding>() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    /** Back, as the screen's back button does. */
    fun safeBack() = onBackPressed()

    /** Runs block with each value while the view is at least started. */
    suspend fun <T> Flow<T>.repeatOnStarted(block: suspend (T) -> Unit) =
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { block(it) } }
}
