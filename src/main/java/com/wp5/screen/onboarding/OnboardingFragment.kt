/*
 * Runs the onboarding pager. Next moves one page forward; on the last page it shows an
 * interstitial and then finishes onboarding, while Skip finishes at once. Two page-change
 * callbacks share the pager: one hides Skip on the last page, and OnboardingPageChangeCallback
 * handles the page texts. Both are registered once the binding exists, called once for page 0, and
 * removed in onDestroyView before the base teardown.
 */
package com.wp5.screen.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.screens.OnboardingPageChangeCallback
import app.ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.databinding.FragmentOnboardingBinding
import extensions.setSafeClickListener
import kotlinx.coroutines.launch
import onboarding.CallbacksBaseFragment
import pager.OnboardingPagerAdapter

class OnboardingFragment : CallbacksBaseFragment() {
    override val _screenName: String
        get() = "scOnboarding"

    override fun inflate(inflater: LayoutInflater): FragmentOnboardingBinding {
        return FragmentOnboardingBinding.inflate(inflater)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val binding = binding ?: return
            // Skip shows on every page but the last. With 3 pages, positions 0 and 1 show it and
            // position 2 hides it. With no adapter the count is 0, so the limit is -1 and Skip
            // stays hidden.
            binding.tvSkip.isVisible = position < (binding.vpOnboarding.adapter?.itemCount ?: 0) - 1
        }
    }

    private val pageTextCallback = OnboardingPageChangeCallback(this)

    override fun onBindingCreated(binding: FragmentOnboardingBinding, bundle: Bundle?) {
        binding.tvSkip.setSafeClickListener {
            finishOnboarding()
        }
        binding.vpOnboarding.offscreenPageLimit = 1
        // The adapter gets the main view model and the view lifecycle owner. The arrow is
        // activated only when onAvailableListener reports 0.
        binding.vpOnboarding.adapter = OnboardingPagerAdapter(
            _mainVM,
            viewLifecycleOwner,
            onAvailableListener = {
                binding.ivArrow.isActivated = it == 0
            }
        )
        binding.indicator.attachTo(binding.vpOnboarding)
        binding.vpOnboarding.registerOnPageChangeCallback(pageChangeCallback)
        binding.vpOnboarding.registerOnPageChangeCallback(pageTextCallback)
        binding.tvNext.setOnClickListener {
            val next = binding.vpOnboarding.currentItem + 1
            // Next on the last page (Get start) finishes onboarding after the ad instead of moving past the end.
            if (next >= (binding.vpOnboarding.adapter?.itemCount ?: 0)) {
                showAd("scOnboarding_GetStart_CLICK", AdType.INTERSTITIAL) { finishOnboarding() }
                return@setOnClickListener
            }
            binding.vpOnboarding.setCurrentItem(next, true)
        }

        // Sets Skip visibility, the texts and the controls for the first page without waiting for a page change.
        lifecycleScope.launch {
            pageChangeCallback.onPageSelected(0)
            pageTextCallback.onPageSelected(0)
        }
    }

    override fun onDestroyView() {
        binding?.vpOnboarding?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding?.vpOnboarding?.unregisterOnPageChangeCallback(pageTextCallback)
        super.onDestroyView()
    }
}
