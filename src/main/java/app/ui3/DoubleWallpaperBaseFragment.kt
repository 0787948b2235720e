package app.ui3

import androidx.lifecycle.ViewModelProvider
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentDoubleWallpaperBinding
import wallpaper.preview.PremiumWallpaperHelper

/**
 * Base of the double-wallpaper screen in place of the Hilt-generated HiltBaseFragment: its binding,
 * the app's view-model factory and the premium gate of PremiumWallpaperHelper: a locked wallpaper is
 * unlocked only by the reward of the rewarded dialog's ad.
 */
abstract class DoubleWallpaperBaseFragment : BaseFragmentNamed<FragmentDoubleWallpaperBinding>() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    fun isPremiumLocked(wallpaper: WallpaperModel): Boolean = PremiumWallpaperHelper.isPremiumLocked(wallpaper)

    /** Runs [onUnlocked] at once for an unlocked wallpaper; a locked one goes through the rewarded dialog and runs it only on the reward. */
    fun unlockThen(wallpaper: WallpaperModel, onUnlocked: (WallpaperModel) -> Unit) {
        if (!isPremiumLocked(wallpaper)) return onUnlocked(wallpaper)
        PremiumWallpaperHelper.showRewardedDialog(this, wallpaper, { onUnlocked(wallpaper) }, "scDoubleWP_SetWP_Rewarded0")
    }
}
