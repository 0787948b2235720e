/*
 * Full-screen update prompt with a transparent window background and two buttons. It logs an
 * analytics event when attached to a window, and it wires its buttons to DialogClickListener with
 * index 0 for update and 1 for close.
 */
package app.update

import app.R
import app.ads.HakiSdk
import com.wp5.databinding.DialogAppUpdateBinding
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager

class UpdateDialog(
    activity: Activity,
    val onUpdateClick: () -> Any?
) : Dialog(activity, R.style.HakiAppUpdateDialogTheme) {

    /**
     * Assigned in onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: DialogAppUpdateBinding

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Logged on attach rather than in onCreate, so the event fires whenever the dialog's
        // window is attached.
        HakiSdk.instance.AdLog.logEvent("scAppUpdateDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The layout is inflated with a null parent, so the root view's layout params from XML are
        // not applied; the view is then bound and set as the content.
        binding = DialogAppUpdateBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null, false)
        )
        setContentView(binding.root)

        // Make dialog full screen
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding.btnUpdate.setOnClickListener(
            DialogClickListener(this, 0)
        )

        binding.btnClose.setOnClickListener(
            DialogClickListener(this, 1)
        )
    }

}
