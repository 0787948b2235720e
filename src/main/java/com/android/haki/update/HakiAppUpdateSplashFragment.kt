/*
 * Runs UpdateCheckCoroutine in a coroutine tied to the view's lifecycle, then reads the public
 * fields appUpdateManager, appUpdateInfo and isNewUpdateAvailable to choose between Play's
 * immediate update flow and closing the host activity; those fields are read only after that call
 * returns.
 */
package com.android.haki.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.installreferrer.LogTagDelegate
import app.update.UpdateCheckCoroutine
import app.update.UpdateInfoListener
import com.android.haki.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import kotlinx.coroutines.launch

/**
 * The update screen's first page: checks Play for an update in the background (UpdateCheckCoroutine)
 * and starts the immediate update flow when one is available; otherwise the screen closes.
 */
class HakiAppUpdateSplashFragment : Fragment() {
    val logFrag by LogTagDelegate("HakiAppUpdateSplash")
    var appUpdateManager: AppUpdateManager? = null
    var appUpdateInfo: AppUpdateInfo? = null
    var isNewUpdateAvailable = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haki_fragment_app_update_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        // If the view is destroyed first, the coroutine is cancelled and neither branch runs.
        viewLifecycleOwner.lifecycleScope.launch {
            UpdateCheckCoroutine(this@HakiAppUpdateSplashFragment, activity)
            // Copied to locals so Kotlin can smart-cast them, which it cannot do for mutable
            // properties.
            val manager = appUpdateManager
            val info = appUpdateInfo
            if (isNewUpdateAvailable && manager != null && info != null) {
                // The result goes to the activity's onActivityResult under REQUEST_CODE, and the
                // activity stays open.
                manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), UpdateInfoListener.REQUEST_CODE)
            } else {
                activity.finish()
            }
        }
    }
}
