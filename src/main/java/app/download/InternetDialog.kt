/*
 * Shows a fullscreen, transparent-background alert asking the user to turn on connectivity.
 * onCreate inflates the binding and attaches InternetDialogClickListener to the settings and
 * cancel views, using indexes 0 and 1. show logs the display under logTag, and dismiss drops the
 * binding.
 */
package app.download

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import app.ads.HakiSdk
import com.wp5.databinding.DialogInternetBinding

class InternetDialog(context: Context) : AlertDialog(context) {

    private var binding: DialogInternetBinding? = null
    /**
     * The listener's click events use this same tag as their prefix.
     */
    private val logTag = "scDialogInternet"

    override fun dismiss() {
        // The binding is cleared before the superclass dismisses, so the dialog holds no views
        // once it closes.
        binding = null
        super.dismiss()
    }

    override fun show() {
        HakiSdk.logShow(logTag)
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A transparent window background lets the inflated layout's own shape show, with no
        // default frame behind it.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DialogInternetBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


        // This local copy gives the listener setup below a non-null reference.
        val binding = binding!!

        // The index decides the action in InternetDialogClickListener: 0 opens settings, and 1
        // cancels.
        binding.llGoToSetting.setOnClickListener(InternetDialogClickListener(this, 0))
        binding.cvCancel.setOnClickListener(InternetDialogClickListener(this, 1))
    }

}
