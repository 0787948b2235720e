/*
 * Runs after an ad session on the auto-changer screen, chosen by actionType. Type 0 opens the
 * assets screen with the HOT category in the bundle. Any other type treats the save as finished:
 * it goes to the home screen and shows a success toast. Any exception on that path shows an error
 * toast instead.
 */
package app.autochange

import android.os.Bundle
import android.widget.Toast
import app.ads.session.AdSession
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.screen.autochange.AutoChangerFragment

internal class AutoChangerNavAction(
    private val fragment: AutoChangerFragment,
    private val actionType: Int,
) : (AdSession) -> Unit {
    override fun invoke(adSession: AdSession) {
        when (actionType) {
            0 -> {
                val navController = fragment.navController
                // With no nav controller nothing happens, so the user stays on this screen.
                if (navController != null) {
                    val bundle =
                        Bundle().apply {
                            // The assets screen reads the category from this "CATEGORY" key.
                            putSerializable("CATEGORY", CategoryModel.HOT)
                        }
                    navController.navigate(R.id.assetsFragment, bundle)
                }
            }

            else -> {
                try {
                    // The check is on the full list of downloaded wallpapers, not the selection;
                    // when that list is empty, neither navigation nor a toast happens.
                    if (fragment.viewModel.selectionStateFlow.value.wallpapers.getOrNull(0) != null) {
                        val navController = fragment.navController
                        if (navController != null) {
                            navController.navigate(R.id.homeFragment, null, null)
                        }
                        val activity = fragment.activity
                        if (activity != null) {
                            Toast
                                .makeText(activity, R.string.msg_set_wallpaper_success, Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                } catch (e: Exception) {
                    val activity = fragment.activity
                    if (activity != null) {
                        Toast
                            .makeText(activity, R.string.msg_set_wallpaper_error, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
