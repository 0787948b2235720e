/*
 * Shows a dialog that cannot be cancelled, with a progress bar and a "please wait" label that
 * count up from 0. Once the view binding exists, a coroutine on lifecycleScope pushes a rising
 * value into updateProgress. That value rises by one every 500 ms and stops at 100 after about 50
 * s. The loop ends only when the scope is cancelled at lifecycle destruction. updateProgress does
 * nothing while binding is null.
 */
package app.download

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.dp
import com.wp5.R
import com.wp5.base.BaseDialogFragment
import com.wp5.databinding.DialogDownloadBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadProgressDialog : BaseDialogFragment<DialogDownloadBinding>() {

    override fun inflate(inflater: LayoutInflater): DialogDownloadBinding {
        return DialogDownloadBinding.inflate(inflater)
    }

    override fun isCancelable(): Boolean{
        return false
    }

    override fun getCustomHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getCustomWidth(): Int {
        // The 300 dp width is converted to pixels and truncated to an Int.
        return (300f.dp).toInt()
    }

    override fun onBindingCreated(binding: DialogDownloadBinding) {

        // Together with the isCancelable override, this keeps back presses and outside taps from
        // closing the dialog.
        setCancelable(false)
        updateProgress(0)
        this.binding?.adsContainer?.show()
        lifecycleScope.launch(Dispatchers.Default) {
            // advances the shown progress on the main thread every 500 ms
            repeat(Int.MAX_VALUE){
                withContext(Dispatchers.Main){
                    // The repeat index is the progress value, so the bar shows 100 from the 101st
                    // tick onward.
                    updateProgress(it.coerceAtMost(100))
                }
                delay(500)
            }
        }
    }


    fun updateProgress(progress: Int) {
        binding?.apply {
            // The explicit this is needed because the parameter named progress would otherwise
            // hide the binding's progress view.
            this.progress.progress = progress
            val text = getString(R.string.please_wait)
            val length = text.length
            val spannable = SpannableString.valueOf("$text $progress%")
            // Everything after the base text is white, for example " 42%" when progress is 42. The
            // span starts at the space because length is the base text's length.
            spannable.setSpan(ForegroundColorSpan(Color.WHITE), length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The base text gets white at alpha 0x73, so it looks dimmer than the percentage.
            spannable.setSpan(ForegroundColorSpan(0x73FFFFFF), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textViewLoading.text = spannable
        }
    }

}
