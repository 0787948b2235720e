/*
 * Hosts the home screen. It marks onboarding as done, wires the menu, search and filter buttons,
 * and shows a bottom ad whose type depends on the first-open flag. It also keeps a page-change
 * callback on the sub-page pager while the fragment is resumed. Back presses use a two-press exit:
 * the first shows a toast, and a second one within the interval finishes the activity.
 */
package com.wp5.screen.home

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.android.haki.ads.base.AdType
import com.wp5.databinding.FragmentHomeBinding
import app.core.AppPreferences
import app.download.DispatchingClickListener
import home.HomeBaseFragment
import app.home.HomeCallback
import app.home.NavClickListener
import home.PageChangeCallback
import kotlinx.coroutines.launch

class HomeFragment : HomeBaseFragment() {

    override val _screenName: String get() = "scHome"

    override fun inflate(inflater: LayoutInflater): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater)
    }

    private var lastBackPressTime = 0L
    private val exitIntervalMs = 2000L
    private var useBannerAd = false

    /**
     * Example: presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the activity
     * finishes; a later press at 12500 would instead toast and restart the window. The first press
     * always toasts because lastBackPressTime starts at 0.
     */
    override fun onBackPressed(savedInstanceState: Bundle?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime < exitIntervalMs) {
            requireActivity().finish()
        } else {
            lastBackPressTime = currentTime
            Toast.makeText(requireContext(), "Press back again to exit", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onBindingCreated(binding: FragmentHomeBinding, savedInstanceState: Bundle?) {
        AppPreferences.onboardingCompleted = true

        viewLifecycleOwner.lifecycleScope.launch {
            // Keeps useBannerAd in step with the first-open flag for as long as the view exists.
            AppPreferences.firstOpenFlow.collect { isFirstOpen -> useBannerAd = isFirstOpen }
        }

        this.binding?.apply {
            ivMenu.setOnClickListener(NavClickListener(this@HomeFragment, 0))
            ivSearch.setOnClickListener(NavClickListener(this@HomeFragment, 1))
            // The filter button uses a different listener type, which also receives the binding.
            ivFilter.setOnClickListener(DispatchingClickListener(2, this@HomeFragment, this))
        }

        // useBannerAd is read only once here, so a later change of the flag does not change the
        // type of the ad already shown.
        val adType =
            if (useBannerAd) AdType.BANNER
            else AdType.BANNER_COLLAPSIBLE_BOTTOM
        this.binding?.adViewBottom?.apply {
            this.adType = adType
            show(onCompleted = HomeCallback(this@HomeFragment, 0))
        }
    }

    private val pageChangeCallback = PageChangeCallback()

    /**
     * Unregistering here and registering in onResume keeps the callback attached only while the
     * fragment is resumed, and never twice.
     */
    override fun onPause() {
        super.onPause()
        binding?.vpHomeSubpages?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        binding?.vpHomeSubpages?.registerOnPageChangeCallback(pageChangeCallback)
    }
}
