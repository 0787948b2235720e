/*
 * A function object that saves a wallpaper through PreviewFragment.saveWallpaper. Which
 * constructor is used decides its mode. The secondary constructor refreshes the buttons and, if
 * the file is missing, asks the fragment to download it first, with a primary-constructor instance
 * as the follow-up that saves it.
 */
package wallpaper.preview

import app.wallpaper.AppLogger
import com.airbnb.epoxy.r_2
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.preview.PreviewFragment

class PreviewDownloadAction(
    private val wallpaper:       WallpaperModel,
    private val liveWallpaperManager: r_2,
    private val fragment:        PreviewFragment,
    private val type:            AppLogger,
) : () -> Unit {

    /**
     * Objects built with the primary constructor keep the value 1.
     */
    private var mode = 1

    constructor(
        fragment: PreviewFragment,
        wallpaper: WallpaperModel,
        liveWallpaperManager: r_2,
        type: AppLogger,
    ) : this(wallpaper, liveWallpaperManager, fragment, type) {
        // The two constructors take the same arguments in a different order, and only that order
        // selects mode 0.
        mode = 0
    }

    // mode 0: apply directly when the file is already downloaded, otherwise download first.
    // mode 1: apply the (already downloaded) wallpaper.
    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.updateButtons(wallpaper)
                if (wallpaper.isDownload()) {
                    PreviewFragment.saveWallpaper(wallpaper, liveWallpaperManager, fragment, type)
                } else {
                    // The follow-up uses the primary constructor, so it runs in mode 1 and saves
                    // without checking the download state again.
                    fragment.downloadWallpaper(PreviewDownloadAction(wallpaper, liveWallpaperManager, fragment, type))
                }
            }
            else -> PreviewFragment.saveWallpaper(wallpaper, liveWallpaperManager, fragment, type)
        }
    }
}
