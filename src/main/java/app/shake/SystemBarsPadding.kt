package app.shake

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The debugger screens' inset handling (kinds 6 and 7 of app/callbacks/DispatchCallback.kt, which
 * stays out of the build): the view is padded by the system bars and the insets pass on unchanged.
 */
class SystemBarsPadding : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(519)
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
