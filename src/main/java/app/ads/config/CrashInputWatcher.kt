package app.ads.config

import android.text.Editable
import android.text.TextWatcher
import com.android.haki.system.HakiCrashHandlerActivity

/**
 * The crash screen's feedback watcher of app.download.ViewTextWatcher (kind 3), which R8 had merged
 * into that class: keeps the typed feedback on the activity.
 */
class CrashInputWatcher(private val target: HakiCrashHandlerActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // String.valueOf turns a null Editable into "null".
        target.inputText = s.toString()
    }
}
