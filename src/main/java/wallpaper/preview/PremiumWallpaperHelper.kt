package wallpaper.preview

import androidx.lifecycle.lifecycleScope
import app.ads.session.AdSession
import app.ads.showAd
import app.core.AppPreferences
import app.download.RewardedDialog
import com.android.haki.ads.base.AdType
import com.wp5.base.BaseFragment
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.launch

/**
 * Helper class cho các chức năng của Premium Wallpaper
 * */
object PremiumWallpaperHelper {

    /**
     * Kiểm tra xem wallpaper có bị khoá hay không
     *
     * @param wallpaper Wallpaper cần kiểm tra
     * @return true nếu wallpaper bị khoá (không mở khoá),
     *         false nếu không bị khoá hoặc đã mở khoá
     * */
    @JvmStatic
    fun isPremiumLocked(wallpaper: WallpaperModel): Boolean {
        // Kiểm tra xem có phải premium wallpaper không và ID đã được mở khoá hay chưa
        return wallpaper.isPremium && !AppPreferences.unlockedWallpaperIds().contains(wallpaper.id.toString())
    }

    /**
     * Hiển thị dialog quảng cáo (rewarded) cho premium wallpaper
     *
     * @param fragment Fragment để hiển thị dialog
     * @param wallpaper Wallpaper model cần mở khoá
     * @param onRewardEarned Callback được truyền cho tác vụ mở khoá
     * @param context Chuỗi được truyền cho tác vụ mở khoá
     * */
    @JvmStatic
    fun showRewardedDialog(
        fragment: BaseFragment<*>,
        wallpaper: WallpaperModel,
        onRewardEarned: (() -> Unit)?,
        context: String?
    ) {

        // Hiển thị dialog quảng cáo
        val dialogFragment = RewardedDialog().apply {
            // Unlocking runs when the dialog closes, as app/ui3/WallpaperActionTask kind 2 (out of
            // the build) does it: the rewarded ad of placement context; only when it gave its reward
            // (the networks put it in the session's extra) is the id saved and onRewardEarned run.
            onCloseAction = {
                showAd(context ?: "", AdType.REWARDED) { session: AdSession? ->
                    if (session?.extra != null) fragment.lifecycleScope.launch {
                        saveWallpaperIds(wallpaper) { onRewardEarned?.invoke() }
                    }
                }
            }
        }
        // The child manager ties the dialog to this fragment's lifecycle, and the tag identifies
        // it within that manager.
        dialogFragment.show(fragment.childFragmentManager, "RewardedDialogFragment")
    }
}
