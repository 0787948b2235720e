package autochange

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads.loadAd
import app.ui.callbacks.CallbackDispatcher
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.WallpaperModel
import com.wp5.screen.autochange.AutoChangerFragment
import kotlinx.coroutines.flow.update

/**
 * A tap on a wallpaper of a list: mode 0 (auto-changer) selects or unselects it; 1 (downloads and
 * favourites) opens it in the preview after the interstitial; the others (success) go through
 * CallbackDispatcher kind 5 after theirs.
 */
class WallpaperClickListener(val fragment: Fragment, private val mode: Int) : app.epoxy.models.WallpaperClickListener {
    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        // Mode 0 (the auto-changer's grid) toggles the wallpaper in the selection.
        if (mode == 0) {
            (fragment as AutoChangerFragment).viewModel.selectionState.update { current ->
                val selected = current.idWallSelected.toMutableList()
                if (!selected.remove(wallpaper.id)) selected.add(wallpaper.id)
                current.copy(idWallSelected = selected)
            }
            return
        }
        if (mode > 1) {
            loadAd("scSuccess_Wallpaper_CLICK", AdType.INTERSTITIAL, action = CallbackDispatcher(5, wallpaper, fragment))
            return
        }
        loadAd("scFavourite_Theme_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            if (fragment.isAdded) {
                fragment.findNavController().navigate(R.id.previewFragment, bundleOf("wallpaper" to wallpaper))
            }
        })
    }
}
