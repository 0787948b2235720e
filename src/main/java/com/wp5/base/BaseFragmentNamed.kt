/*
 * Adds per-screen analytics and back-press handling to BaseFragment, keyed by _screenName. Each
 * time the screen resumes while the shared view model reports offline, an InternetDialog is shown.
 */
package com.wp5.base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import ads.AppSdk
import app.download.InternetDialog
import app.network.NetworkState

/**
 * Base Fragment with navigation support
 * Includes internet checking and back press handling
 */
abstract class BaseFragmentNamed<VB : ViewBinding> : BaseFragment<VB>() {

    abstract val _screenName: String

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back while still offline shows the dialog again.
        if (_mainVM.internet.state.value == NetworkState.OFFLINE) {
            context?.let { InternetDialog(it).show() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppSdk.analytics.log(4, _screenName, _screenName)
        AppSdk.analytics.logEvent(_screenName, null, Bundle())

        // The callback is tied to viewLifecycleOwner, so it is removed with the view and routes
        // back presses to onBackPressed.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            })

        // Called last, so onBindingCreated runs after logging and callback registration.
        super.onViewCreated(view, savedInstanceState)
    }
}
