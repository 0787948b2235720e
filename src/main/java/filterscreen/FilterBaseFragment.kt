package filterscreen

import androidx.lifecycle.ViewModelProvider
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentFilterBinding

/** Base of the filter result screen; its view models come from the app's factory. */
abstract class FilterBaseFragment : BaseFragmentNamed<FragmentFilterBinding>() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory
}
