/*
 * A dialog button handler that puts the given text on the clipboard under the label "Error
 * details" and confirms with a short toast. The dialog and button arguments are ignored.
 */
package app.ads.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

/** Copies the error details to the clipboard. */
class CopyToClipboardListener(private val context: Context, private val text: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Error details", text))
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }
}
