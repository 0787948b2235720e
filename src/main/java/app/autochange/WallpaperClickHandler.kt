/*
 * Handles a wallpaper click by a fixed mode. It either toggles the wallpaper's id in the
 * auto-changer selection or loads an interstitial ad whose callback receives the wallpaper. The
 * fragment is cast to the screen class that the mode expects, so a mismatched pair throws
 * ClassCastException.
 */
package app.autochange

import ads.loadAd
import app.ui.callbacks.CallbackDispatcher
import listeners.WallpaperClickListener
import app.ui.ActionHandler

import com.android.haki.ads.base.AdType
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.autochange.AutoChangerFragment
import com.wp5.screen.download.DownloadFragment
import com.wp5.screen.success.SuccessFragment

class WallpaperClickHandler(
    private val fragment: BaseFragmentNamed,
    private val mode: Int,
) : WallpaperClickListener {

    override fun onWallpaperClick(wallpaper: WallpaperModel) = when (mode) {
        0 -> {
            val viewModel = (fragment as AutoChangerFragment).viewModel
            val id = wallpaper.id
            val state = viewModel.uiState
            // Toggle the wallpaper in the selection, retrying until the state swap succeeds.
            do {
                // Each pass rereads state.value, so a retry toggles against the latest selection.
                // For example, [3, 7] clicked on 7 gives [3], and clicked on 5 gives [3, 7, 5].
                val current = state.value
                val selected = current.idWallSelected.toMutableList()
                if (selected.contains(id)) {
                    // On a MutableList<Int>, remove(id) drops the first element equal to id, not
                    // the element at that index.
                    selected.remove(id)
                } else {
                    selected.add(id)
                }
            } while (!state.g(current, current.copy(idWallSelected = selected)))
        }

        1 -> {
            loadAd(
                nameButtonAds = "scFavourite_Theme_CLICK",
                adType = AdType.INTERSTITIAL,
                callback = ActionHandler(
                    mode = 12,
                    source = fragment as DownloadFragment,
                    arg = wallpaper)
            )
        }

        else -> loadAd(
            nameButtonAds = "scSuccess_Wallpaper_CLICK",
            adType = AdType.INTERSTITIAL,
            callback = CallbackDispatcher(
                mode = 5,
                source = wallpaper,
                handler = fragment as SuccessFragment)
        )
    }
}
