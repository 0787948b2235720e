/*
 * Handles a tap on the auto-changer screen, chosen by actionType: 0 goes back, and any other value
 * checks the selection before saving. An empty selection or one that mixes live and static
 * wallpapers ends with a toast. Otherwise an interstitial ad is requested, with a
 * SaveWallpaperAction built from the fragment's view model and result launcher.
 */
package app.autochange

import app.ads.config.HakiContextProvider
import app.ads.showAd
import app.ui.showToast
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.screen.autochange.AutoChangerFragment

internal class AutoChangerClickAction(
    private val fragment: AutoChangerFragment,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> fragment.onBackPressed()

            else -> {
                val viewModel = fragment.viewModel
                val resultLauncher = fragment.resultLauncher

                val isEmpty = viewModel.selectedWallpapers.isEmpty()
                val hasSelectedLive = viewModel.selectedWallpapers.any { it.isLive }
                // True only when the selection has at least one item and some item is live; once
                // the mixed-type check passes, this means every selected item is live.
                val isUsingLiveWallpaper = !isEmpty && hasSelectedLive

                if (viewModel.selectedWallpapers.isEmpty()) {
                    val context = HakiContextProvider.getHakiApplication()
                    showToast(context, context.getString(R.string.msg_empty_selected_items))
                    return
                }

                val hasLiveWallpaper = viewModel.selectedWallpapers.any { it.isLive }
                val hasStaticWallpaper = viewModel.selectedWallpapers.any { !it.isLive }

                // Live and static wallpapers are applied through different paths, so one schedule
                // cannot hold both kinds.
                if (hasLiveWallpaper && hasStaticWallpaper) {
                    val context = HakiContextProvider.getHakiApplication()
                    showToast(context, context.getString(R.string.msg_mixed_wallpaper_types))
                    return
                }

                showAd(
                    "scAutoChanger_Save_CLICK",
                    AdType.INTERSTITIAL,
                    SaveWallpaperAction(viewModel, isUsingLiveWallpaper, resultLauncher::launch),
                )
            }
        }
    }
}
