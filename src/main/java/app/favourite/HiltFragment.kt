package app.favourite

import androidx.lifecycle.ViewModelProvider
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentFavouriteBinding

/**
 * Base of the favourites screen. It stands for the Hilt-generated HiltFragment.java (kept out of
 * the build): as there, the screen's view models come from the app's factory.
 */
abstract class HiltFragment : BaseFragmentNamed<FragmentFavouriteBinding>() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory
}
