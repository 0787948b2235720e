/*
 * Waits 200 ms, then shows the ads container only if the fragment's binding is still non-null at
 * that point.
 */
package app.ui.callbacks

import com.wp5.databinding.FragmentOnboardingBinding
import com.wp5.screen.onboarding.OnboardingFragment
import kotlinx.coroutines.delay

class OnboardingAdJob(private val fragment: OnboardingFragment) {
    suspend fun run() {
        delay(200)
        val binding = fragment.binding as FragmentOnboardingBinding?
        binding?.let {
            it.adsContainer.show()
        }
    }
}
