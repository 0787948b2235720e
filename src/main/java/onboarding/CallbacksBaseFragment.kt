package onboarding

import androidx.navigation.NavOptions
import app.core.AppPreferences
import com.wp5.R
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentOnboardingBinding

/** Base of the onboarding screen: its binding, and the way out to home once it is done. */
abstract class CallbacksBaseFragment : BaseFragmentNamed<FragmentOnboardingBinding>() {

    /**
     * Marks the onboarding as completed, then opens home and drops the splash/language/onboarding
     * graph from the back stack. The flag is set first, so it holds even with no nav controller.
     */
    fun finishOnboarding() {
        AppPreferences.onboardingCompleted = true
        navController?.navigate(
            R.id.dashboard,
            null,
            NavOptions.Builder().setPopUpTo(R.id.onbording_graph, true).build()
        )
    }
}
