/*
 * Shows the remaining seconds in the rewarded dialog. At zero it waits until the fragment is
 * resumed, dismisses it, runs its close action and cancels the given scope.
 */
package app.download

import androidx.lifecycle.withResumed
import com.wp5.R
import com.wp5.databinding.DialogRewardedBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun adCountdownLambda(
    binding: DialogRewardedBinding,
    fragment: RewardedDialog,
    scope: CoroutineScope,
    value: Int
) {
    binding.tvAdsIn.text = fragment.getString(R.string.ad_in, value)
    if (value == 0) {
        fragment.withResumed {
            fragment.dismissAllowingStateLoss()
            fragment.onCloseAction()
        }
        scope.cancel()
    }
}
