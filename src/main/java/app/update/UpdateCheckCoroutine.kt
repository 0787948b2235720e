/*
 * Background update check for the splash fragment: it creates an AppUpdateManager for the
 * activity, suspends until the update-info task completes, and stores the info and an availability
 * flag on the fragment.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import com.android.haki.update.HakiAppUpdateSplashFragment
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import kotlinx.coroutines.tasks.await

suspend fun UpdateCheckCoroutine(
    fragment: HakiAppUpdateSplashFragment,
    activity: FragmentActivity
) {
    // Check for updates
    try {
        fragment.logFrag.v("Checking for app updates in background...")
        fragment.appUpdateManager = AppUpdateManagerFactory.create(activity)

        val appUpdateInfo = fragment.appUpdateManager?.appUpdateInfo

        fragment.appUpdateInfo = if (fragment.appUpdateManager != null && appUpdateInfo != null) {
            appUpdateInfo.await() // Await the result
        } else {
            null
        }

        // True only for UPDATE_AVAILABLE; a null info or any other availability state gives false.
        fragment.isNewUpdateAvailable =
            fragment.appUpdateInfo?.updateAvailability() == UPDATE_AVAILABLE

        fragment.logFrag.v("Update check completed. Update available: ${fragment.isNewUpdateAvailable}")

    } catch (e: Exception) {
        fragment.logFrag.e(e, "Error checking for updates in background")
        // Any exception from creating the manager or awaiting the task leaves the flag false;
        // fragment.appUpdateInfo keeps whatever value it held before the failed assignment.
        fragment.isNewUpdateAvailable = false
    }
}
