package autochange

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ads.loadAd
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.WallpaperModel

/**
 * A tap on a saved wallpaper (mode 1: downloads, else favourites): after the interstitial, the
 * wallpaper opens in the preview.
 */
class WallpaperClickListener(val fragment: Fragment, private val mode: Int) : app.epoxy.models.WallpaperClickListener {
    override fun onWallpaperClick(wallpaper: WallpaperModel) {
        loadAd("scFavourite_Theme_CLICK", AdType.INTERSTITIAL, callback = { _ ->
            if (fragment.isAdded) {
                fragment.findNavController().navigate(R.id.previewFragment, bundleOf("wallpaper" to wallpaper))
            }
        })
    }
}
