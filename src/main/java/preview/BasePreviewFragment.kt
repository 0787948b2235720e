package preview

import app.ads.session.AdSession
import app.ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentPreviewWallpaperBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import app.core.AppPreferences
import com.wp5.MyApplication
import wallpaper.preview.saveWallpaperIds

/**
 * Base of the preview screen: its binding, and the premium gate (the rule of PremiumWallpaperHelper,
 * which stays out with the rewarded dialog):
 * a locked wallpaper is unlocked for good by watching the rewarded ad [adName].
 */
abstract class BasePreviewFragment : BaseFragmentNamed<FragmentPreviewWallpaperBinding>() {

    /** The screen's view models are built by the app's factory, which hands them the repositories. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    fun isPremiumLocked(wallpaper: WallpaperModel): Boolean =
        wallpaper.isPremium && !AppPreferences.unlockedWallpaperIds().contains(wallpaper.id.toString())

    /**
     * Shows the rewarded ad; once it ends with a reward earned (the networks store it in the
     * session's extra), the wallpaper's id is saved as unlocked and onEarnedFn runs. Without the
     * reward the wallpaper stays locked.
     */
    fun showRewardedDialog(wallpaper: WallpaperModel, onEarnedFn: (WallpaperModel, AdSession?) -> Unit, adName: String) {
        showAd(adName, AdType.REWARDED) { session ->
            if (session?.extra == null) return@showAd
            CoroutineScope(Dispatchers.Main).launch {
                saveWallpaperIds(wallpaper) { onEarnedFn(wallpaper, session) }
            }
        }
    }
}
