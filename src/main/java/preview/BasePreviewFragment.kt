package preview

import app.ads.session.AdSession
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentPreviewWallpaperBinding
import androidx.lifecycle.ViewModelProvider
import com.wp5.MyApplication
import wallpaper.preview.PremiumWallpaperHelper

/**
 * Base of the preview screen: its binding, the app's view-model factory, and the premium gate of
 * PremiumWallpaperHelper under the names the preview calls it by.
 */
abstract class BasePreviewFragment : BaseFragmentNamed<FragmentPreviewWallpaperBinding>() {

    /** The screen's view models are built by the app's factory, which hands them the repositories. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    fun isPremiumLocked(wallpaper: WallpaperModel): Boolean = PremiumWallpaperHelper.isPremiumLocked(wallpaper)

    /**
     * The rewarded countdown dialog (PremiumWallpaperHelper); once its rewarded ad gave the reward,
     * the wallpaper's id is saved as unlocked and onEarnedFn runs. Without the reward it stays locked.
     */
    fun showRewardedDialog(wallpaper: WallpaperModel, onEarnedFn: (WallpaperModel, AdSession?) -> Unit, adName: String) =
        PremiumWallpaperHelper.showRewardedDialog(this, wallpaper, { onEarnedFn(wallpaper, null) }, adName)
}
