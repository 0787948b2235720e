package app.update

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The periodic update check's result, from app.ads.render.SwitchedFunction (kind 16), which R8 had
 * merged with app screens' lambdas: an available (2) or in-progress (3) update is stored, and only
 * in-progress marks the update flow active.
 */
class UpdateCheckListener(private val observer: AppUpdateObserver) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateResult: AppUpdateInfo) {
        val availability = appUpdateResult.updateAvailability()
        UpdatePreferences.isNewUpdateAvailable = availability == UpdateAvailability.UPDATE_AVAILABLE ||
            availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        AppUpdateObserver.updateFlowActive = availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        observer.log.v("Update check result: available=${UpdatePreferences.isNewUpdateAvailable}, active=${AppUpdateObserver.updateFlowActive}")
    }
}
