package app.category

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.viewbinding.ViewBinding
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import kotlinx.coroutines.flow.Flow

/**
 * Base of the category detail screen (it stands for the Hilt-generated base): a named screen over
 * any view binding whose view models come from the app's factory, with the accessors the screen
 * calls as functions.
 */
abstract class BaseFragment : BaseFragmentNamed<ViewBinding>() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    @JvmName("currentBinding")
    fun getBinding(): ViewBinding? = binding

    @JvmName("currentNavController")
    fun getNavController(): NavController? = navController

    /** The back icon: the same as the system back. */
    fun safeBack() = onBackPressed()

    /** Runs [block] each time the view reaches STARTED (cancelled below it), while this flow is the screen's state. */
    suspend fun <T> Flow<T>.repeatOnStarted(block: suspend () -> Unit) =
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { block() }
}
