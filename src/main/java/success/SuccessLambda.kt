/*
 * Runs one success-screen action chosen by kind and ignores its argument except in kind 2. Kind 0
 * and any unknown kind open the trial dialog, kind 1 shows a rating dialog, kind 2 fills the
 * header, and kind 3 opens a category page.
 */
package success

import android.os.Bundle
import androidx.navigation.NavOptions
import com.bumptech.glide.Glide
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.LayoutSuccessHeaderBinding
import com.wp5.screen.success.SuccessFragment
import app.download.RatingDialog

class SuccessLambda(
    private val fragment: SuccessFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // popUpTo successFragment, inclusive, removes the success screen from the back
                // stack, so leaving the trial dialog does not return here, and launchSingleTop
                // stops a second copy of the dialog from stacking.
                fragment.navController?.navigate(
                    R.id.trialDialogFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.successFragment, true).build(),
                )
            }

            1 -> {
                fragment.showDialog(RatingDialog { _, _ -> })
            }

            2 -> {
                // Expects the header binding passed by SuccessHeaderModel's callback; any other
                // argument makes the cast throw.
                val binding = result as LayoutSuccessHeaderBinding
                Glide.with(fragment).load(fragment.wallpaper.primaryUrl).into(binding.ivWallpaper)
                binding.ivHome.setOnClickListener { fragment.navController?.popBackStack() }
            }

            3 -> {
                // Opens the category the applied wallpaper belongs to.
                val categoryId = fragment.wallpaper.categoryId
                // The flags are checked in order, so a wallpaper that is both live and premium
                // opens LIVE. Otherwise the trending list is searched for the wallpaper's
                // categoryId, with _4K when nothing matches.
                val category = when {
                    fragment.wallpaper.isLive -> CategoryModel.LIVE
                    fragment.wallpaper.isPremium -> CategoryModel.VIP
                    fragment.wallpaper.isTrending -> CategoryModel.HOT
                    fragment.wallpaper.isDouble -> CategoryModel.DOUBLE
                    else -> fragment.historyViewModel.trendingState.value.firstOrNull { it.id == categoryId } ?: CategoryModel._4K
                }
                fragment.navController?.navigate(R.id.categoryDetailFragment, Bundle().apply {
                    putSerializable("CATEGORY", category)
                }, null)
            }

            else -> {
                // Does the same navigation as kind 0.
                fragment.navController?.navigate(
                    R.id.trialDialogFragment,
                    null,
                    NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(R.id.successFragment, true).build(),
                )
            }
        }
    }
}
