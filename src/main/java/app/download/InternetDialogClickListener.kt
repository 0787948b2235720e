/*
 * Handles taps in InternetDialog and logs each click under its own event name. Index 0 closes the
 * dialog and opens the system wireless settings. Any other index just closes the dialog.
 */
package app.download

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.ads.logClick

class InternetDialogClickListener(val dialog: InternetDialog, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> logClick("scDialogInternet_Setting_CLICK") {
                dialog.dismiss()
                // The dialog's context can still be used after dismiss, so the settings screen
                // starts from it.
                dialog.context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            else -> logClick("scDialogInternet_Cancel_CLICK") { dialog.dismiss() }
        }
    }
}
