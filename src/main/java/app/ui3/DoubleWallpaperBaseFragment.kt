package app.ui3

import androidx.lifecycle.ViewModelProvider
import app.ads.session.AdSession
import app.ads.showAd
import app.core.AppPreferences
import com.android.haki.ads.base.AdType
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentDoubleWallpaperBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import wallpaper.preview.saveWallpaperIds

/**
 * Base of the double-wallpaper screen in place of the Hilt-generated HiltBaseFragment: its binding,
 * the app's view-model factory and the premium gate (PremiumWallpaperHelper's rule, as
 * preview.BasePreviewFragment applies it): a locked wallpaper is unlocked only by the rewarded ad's reward.
 */
abstract class DoubleWallpaperBaseFragment : BaseFragmentNamed<FragmentDoubleWallpaperBinding>() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    fun isPremiumLocked(wallpaper: WallpaperModel): Boolean =
        wallpaper.isPremium && !AppPreferences.unlockedWallpaperIds().contains(wallpaper.id.toString())

    /** Runs [onUnlocked] at once for an unlocked wallpaper; a locked one only once the rewarded ad gave its reward. */
    fun unlockThen(wallpaper: WallpaperModel, onUnlocked: (WallpaperModel) -> Unit) {
        if (!isPremiumLocked(wallpaper)) return onUnlocked(wallpaper)
        showAd("scDoubleWP_Reward", AdType.REWARDED) { session: AdSession? ->
            if (session?.extra == null) return@showAd
            CoroutineScope(Dispatchers.Main).launch {
                saveWallpaperIds(wallpaper) { onUnlocked(wallpaper) }
            }
        }
    }
}
