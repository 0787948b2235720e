package filterscreen

import androidx.lifecycle.ViewModelProvider
import app.ads.loadAd as showPlacement
import com.android.haki.ads.base.AdType
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentFilterBinding

/**
 * Base of the filter result screen (it stands for the Hilt-generated Hilt_FilterFragment): the
 * screen's view models come from the app's factory.
 */
abstract class FilterBaseFragment : BaseFragmentNamed<FragmentFilterBinding>() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    /** Shows the placement [key]'s ad of [type], then runs [onDone] whatever the ad did. */
    fun loadAd(key: String, type: AdType, onDone: () -> Unit) {
        showPlacement(key, type, callback = { _ -> onDone() })
    }
}
