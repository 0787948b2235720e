/*
 * Turns a save result into UI: true clears saveInProgress and shows an interstitial followed by
 * AutoChangerNavAction type 1, which goes home; false shows an error toast and clears it.
 */
package app.autochange

import app.ads.showAd
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.screen.autochange.AutoChangerFragment
import kotlinx.coroutines.flow.update

internal fun saveResult(
    fragment: AutoChangerFragment,
    data: Boolean,
) {
    if (data) {
        // Clearing to null first keeps the same result from being handled twice while the ad runs.
        fragment.viewModel.saveInProgress.update { null }
        showAd(
            "scAutoChanger_Save_CLICK",
            AdType.INTERSTITIAL,
            AutoChangerNavAction(fragment, 1),
        )
    } else {
        val activity = fragment.activity
        if (activity != null) {
            android.widget.Toast
                .makeText(activity, R.string.msg_set_wallpaper_error, android.widget.Toast.LENGTH_SHORT)
                .show()
        }
        // The flag is also reset after failure, so the next save attempt reports fresh.
        fragment.viewModel.saveInProgress.update { null }
    }
}

/** The save result collector LoadStateLambda hands saveInProgress to: each result goes to [saveResult]. */
internal class SaveResultCoroutine(private val fragment: AutoChangerFragment) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = saveResult(fragment, value)
}
