package com.wp5.screen.splash

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ads.HakiSdk
import app.core.AppPreferences
import app.remoteconfig.LongPref
import app.splash.SplashAction
import com.wp5.R
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentSplashBinding

/**
 * The start destination. It asks for consent, then SplashAction loads the app-open ad
 * scSplash_NAVIGATE and calls navigateToNext when the load reports back.
 */
class SplashFragment : BaseFragmentNamed<FragmentSplashBinding>() {
    override val _screenName: String
        get() = "scSplash"

    override fun inflate(inflater: LayoutInflater): FragmentSplashBinding = FragmentSplashBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentSplashBinding, savedInstanceState: Bundle?) {
        HakiSdk.showConsentManager(requireActivity(), SplashAction(this, 0))
    }

    /** Back does nothing while the splash runs. */
    override fun onBackPressed(extra: Bundle?) {}

    /** Home once onboarding is done, else the language screen of the first run. */
    fun navigateToNext() {
        if (!isAdded) return
        if (AppPreferences.onboardingCompleted) {
            findNavController().navigate(
                R.id.dashboard, null, NavOptions.Builder().setPopUpTo(R.id.onbording_graph, true).build()
            )
        } else {
            findNavController().navigate(
                R.id.languageFragment, bundleOf("isFromSplash" to true),
                NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
            )
        }
    }

    companion object {
        /** How long the splash waits for the app-open ad, from remote config. */
        val scSplashLoadingDuration by LongPref("scSplashLoadingDuration", 10_000L)
    }
}
