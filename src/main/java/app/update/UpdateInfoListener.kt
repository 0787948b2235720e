/*
 * Handles the result of an update-info request. When Play reports an update available or a
 * developer-triggered update already in progress, it marks the shared update flow active and
 * launches the immediate flow over the activity. Any other availability logs the value and clears
 * that flag.
 */
package app.update

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Starts (or resumes) Play's immediate update flow over the activity when an update is available
 * or already in progress.
 */
class UpdateInfoListener(
    private val manager: AppUpdateManager,
    private val activity: Activity,
    private val observer: AppUpdateObserver,
) : OnSuccessListener<AppUpdateInfo> {

    /**
     * Takes the same three values with activity and manager swapped and forwards them unchanged to
     * the primary constructor.
     */
    constructor(activity: Activity, manager: AppUpdateManager, observer: AppUpdateObserver) : this(manager, activity, observer)

    override fun onSuccess(info: AppUpdateInfo) {
        val availability = info.updateAvailability()
        // UPDATE_AVAILABLE and DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS take the same path below.
        // Every other value, including the not-available and unknown states, returns early.
        if (availability != UpdateAvailability.UPDATE_AVAILABLE &&
            availability != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            observer.log.v("No update to start: availability=$availability")
            // The flag lives in AppUpdateObserver's companion, so this clears it for every reader
            // and not only for this listener.
            AppUpdateObserver.updateFlowActive = false
            return
        }
        observer.log.i("Starting immediate update flow")
        AppUpdateObserver.updateFlowActive = true
        // REQUEST_CODE tags the activity result that Play's flow reports back to the activity.
        manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 7119
    }
}
