/*
 * Shows the language picker and keeps Save disabled until the view model holds a chosen language;
 * Save then saves through the view model. The back control appears only when the screen was not
 * opened from the splash, and back shows an interstitial before the base back handling runs.
 */
package com.wp5.screen.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.databinding.FragmentLanguageBinding
import extensions.setSafeClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import language.LanguageBaseFragment
import language.LanguageViewModel
import language.fromOnBoard
import language.language
import language.save

class LanguageFragment : LanguageBaseFragment() {
    override val _screenName: String
        get() = "scLanguage"

    override fun inflate(inflater: LayoutInflater): FragmentLanguageBinding = FragmentLanguageBinding.inflate(inflater)
    var pageIndex: Int = 0
    val viewModel = viewModels<LanguageViewModel>()

    override fun onBackPressed(bundle: Bundle?) {
        // A missing arguments bundle or key reads as false. When the screen was opened from the
        // splash this method does nothing, so neither the ad nor the base back handling runs.
        val isFromSplash = arguments?.getBoolean("isFromSplash") ?: false
        if (!isFromSplash) {
            showAd("scLanguage_BACK", AdType.INTERSTITIAL, onAdClosed = {
                super.onBackPressed(bundle)
            })
        }
    }

    override fun onBindingCreated(binding: FragmentLanguageBinding, bundle: Bundle?) {
        // The back button is only offered when the screen was not opened from the splash
        binding.flBack.visibility = if (!(arguments?.getBoolean("isFromSplash") ?: false)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.fromOnBoard.collect {
                pageIndex = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest tracks the selection, so Save is disabled for null and enabled for any
            // non-null language.
            viewModel.language.collectLatest {
                binding.tvSave.isEnabled = it != null
            }
        }
        binding.tvSave.setOnClickListener {
            viewModel.save(requireActivity())
        }
        binding.flBack.setSafeClickListener(withAnimation = true) {
            onBackPressed(null)
        }
        this.binding?.adsContainer?.show()
    }
}
