/*
 * Feeds each countdown value to adCountdownLambda; collectLatest cancels a still-suspended earlier
 * call when a newer value arrives.
 */
package app.download

import com.wp5.databinding.DialogRewardedBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun rewardedLambda(
    scope: CoroutineScope,
    fragment: RewardedDialog,
    binding: DialogRewardedBinding
) {
    fragment.remainingFlow.collectLatest {
        adCountdownLambda(binding, fragment, scope, it)
    }
}
