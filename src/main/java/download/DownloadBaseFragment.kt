package download

import androidx.lifecycle.ViewModelProvider
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentDownloadBinding

/** Base of the downloads screen; its view models come from the app's factory. */
abstract class DownloadBaseFragment : BaseFragmentNamed<FragmentDownloadBinding>() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory
}
