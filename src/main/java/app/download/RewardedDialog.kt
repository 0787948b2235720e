/*
 * Shows a rewarded-ad prompt with a three-second countdown. countdownLambda writes remainingFlow
 * once a second on IO, while rewardedLambda collects it on the main lifecycle scope, updates the
 * label and closes the dialog at zero. Both buttons also dismiss the dialog and run onCloseAction.
 */
package app.download

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.extensions.debounceClick
import app.extensions.toPx
import com.wp5.base.BaseDialogFragment
import com.wp5.databinding.DialogRewardedBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RewardedDialog : BaseDialogFragment<DialogRewardedBinding>() {

    var onCloseAction: () -> Unit = {}

    /**
     * Starts at 3, so the first write of 3 from countdownLambda is equal and the StateFlow emits
     * nothing new.
     */
    val remainingFlow = MutableStateFlow(3)

    override fun inflate(
        layoutInflater: LayoutInflater,
    ): DialogRewardedBinding = DialogRewardedBinding.inflate(layoutInflater)

    override fun getCustomWidth(): Int? {
        return 300f.toPx().toInt()
    }

    override fun getCustomHeight(): Int? {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onBindingCreated(binding: DialogRewardedBinding) {
        lifecycleScope.launch(Dispatchers.IO) {
            countdownLambda(this@RewardedDialog)
        }
        lifecycleScope.launch {
            rewardedLambda(this, this@RewardedDialog, binding)
        }
        // Watching ads and closing behave the same here: both dismiss, then call onCloseAction.
        binding.llWatchAds.setOnClickListener {
            dismissAllowingStateLoss()
            onCloseAction()
        }
        binding.ivClose.debounceClick {
            dismissAllowingStateLoss()
            onCloseAction()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
