package app.screens

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.android.haki.ads.base.HakiAdView
import com.wp5.screen.onboarding.OnboardingFragment

/**
 * The onboarding pager's page callback (app/screens/PageChangeListener kind 2): page 2, the ad
 * page, hides the bottom controls; the others show them and the inline ad. Pages 0 and 1 get their
 * title, the others none; Next reads Get start on page 3.
 */
class OnboardingPageChangeCallback(private val fragment: OnboardingFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = fragment.binding ?: return
        if (position == 2) {
            binding.bottomControlsContainer.visibility = View.GONE
        } else {
            binding.bottomControlsContainer.visibility = View.VISIBLE
            HakiAdView.show(binding.adsContainer, null, 0L, null, 7)
        }
        binding.tvOnboarding.text = when (position) {
            0 -> fragment.getString(2132017561)
            1 -> fragment.getString(2132017562)
            else -> ""
        }
        binding.tvNext.text = fragment.getString(if (position == 3) 2132017351 else 2132017540)
    }
}
