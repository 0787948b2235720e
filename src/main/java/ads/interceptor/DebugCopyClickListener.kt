package ads.interceptor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * The debug-label click of app.download.DispatchingClickListener (kind 3), which R8 had merged
 * into that class: copies the placement id to the clipboard.
 */
class DebugCopyClickListener(private val interceptor: DebugInterceptor, private val label: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        interceptor.logger()
            .v("Debug view clicked - copying placement ID to clipboard: ${interceptor.placement.id}")
        val context = label.context
        val placementId = interceptor.placement.id
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", placementId)
        clipboard.setPrimaryClip(clip)
    }
}
