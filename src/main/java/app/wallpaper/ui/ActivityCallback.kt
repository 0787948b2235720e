/*
 * Handles two kinds of activity result for MainActivity, chosen by mode: mode 0 reads a Boolean
 * permission result and shows a granted or denied message; any other mode reads an ActivityResult
 * and either opens the selected wallpaper or reports the returned data.
 */
package app.wallpaper.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.NavController
import app.util.ContextUtils as UiMessages
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.MainActivity
import timber.log.Timber

class ActivityCallback(val activity: MainActivity, val mode: Int) : ActivityResultCallback<Any?>
{
    override fun onActivityResult(value: Any?)
    {
        when (mode) {
            // notification permission request result
            0 -> {
                if (value as Boolean) {
                    UiMessages.showMessage(activity, "Notification permission granted")
                } else {
                    UiMessages.showMessage(activity, "Notification permission denied")
                }
            }
            else -> {
                val result = value as ActivityResult
                // -1 is Activity.RESULT_OK; on success with a selected wallpaper it navigates with
                // the wallpaper under KEY_WALLPAPER and then broadcasts the change intent.
                if (result.resultCode == -1) {
                    val wallpaper: WallpaperModel? = activity.selectedWallpaper
                    if (wallpaper != null) {
                        val navController = activity.navController as NavController
                        val bundle = Bundle()
                        bundle.putSerializable("KEY_WALLPAPER", wallpaper)
                        navController.navigate(2131362680, bundle, null)
                        activity.sendBroadcast(Intent("com.android.haki.wallpaper.ACTION_WALLPAPER_CHANGED"))
                    }
                    // The selection is cleared on every path of this mode, so a later result never
                    // reuses a stale wallpaper.
                    activity.selectedWallpaper = null
                } else {
                    val data = result.data
                    if (data != null) {
                        UiMessages.showMessage(activity, "Activity result: " + data.data)
                        Timber.e("Activity result: " + data.data)
                    }
                    activity.selectedWallpaper = null
                }
            }
        }
    }
}
