/*
 * Chains a download behind an interstitial. Type 0 takes the picked VideoQuality and shows the
 * download interstitial, with a type 1 handler as its completion. Type 1 then starts the
 * fragment's download with a task built from the same fragment and dialog.
 */
package wallpaper.preview

import app.ads.session.AdSession
import app.ads.showAd
import app.download.DownloadQualityDialog
import app.download.VideoQuality
import app.ui.LambdaTask
import com.android.haki.ads.base.AdType
import com.wp5.screen.preview.PreviewFragment

internal class PreviewClickHandler(
    private val fragment: PreviewFragment,
    private val dialog: DownloadQualityDialog, private val type: Int
) : (Any?) -> Unit {
    override fun invoke(action: Any?) {
        when (type) {
            0 -> {
                val quality = action as VideoQuality
                showAd(
                    "scPreview_Download_CLICK",
                    AdType.INTERSTITIAL, PreviewClickHandler(fragment, dialog, 1)
                )
            }
            else -> {
                val session = action as AdSession
                fragment.downloadWallpaper(LambdaTask(9, fragment, dialog))
            }
        }
    }
}
