/*
 * Routes taps on the preview buttons according to the mode chosen at construction. Modes 0, 1 and
 * 3 load an ad and pass a PreviewActionHandler with a different action code, and mode 2 applies
 * the current wallpaper. Any other mode opens the download quality dialog.
 */
package wallpaper.preview

import android.view.View
import androidx.lifecycle.Lifecycle
import app.download.DownloadQualityDialog
import app.ads.loadAd
import app.ui.LambdaTask
import app.ui.callbacks.CallbackDispatcher
import com.android.haki.ads.base.AdType
import com.wp5.screen.preview.PreviewFragment

class PreviewClickListener(val fragment: PreviewFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> loadAd("scPreview_Favourite_CLICK", action = PreviewActionHandler(fragment, 3))
            1 -> loadAd("scPreview_ZoomIn_CLICK", AdType.INTERSTITIAL, action = PreviewActionHandler(fragment, 0))
            2 -> {
                val wallpaper = fragment.currentWallpaper()
                // If the fragment has no current wallpaper, the apply tap does nothing.
                if (wallpaper != null) {
                    // Wallpapers that need a reward go through a rewarded ad with a LambdaTask,
                    // and all others go through an interstitial with a CallbackDispatcher.
                    if (RewardHelper.requiresReward(wallpaper)) {
                        RewardHelper.showRewarded(
                            fragment,
                            wallpaper,
                            LambdaTask(10, fragment, wallpaper),
                            "scPreview_Apply_CLICK_Rewarded"
                        )
                    } else {
                        loadAd(
                            "scPreview_Apply_CLICK",
                            AdType.INTERSTITIAL,
                            action = CallbackDispatcher(2, fragment, wallpaper)
                        )
                    }
                }
            }
            3 -> loadAd("scPreview_Crop_CLICK", action = PreviewActionHandler(fragment, 2))
            else -> {
                // The dialog is shown only while the fragment is added, not detached and RESUMED,
                // so a tap during a screen transition is dropped.
                if (fragment.isAdded && !fragment.isDetached &&
                    fragment.lifecycle.currentState == Lifecycle.State.RESUMED
                ) {
                    val dialog = DownloadQualityDialog()
                    // The handler gets both the fragment and the dialog instance it belongs to.
                    dialog.listener = QualityDialogHandler(fragment, dialog, 0)
                    fragment.showDialog(dialog)
                }
            }
        }
    }
}
