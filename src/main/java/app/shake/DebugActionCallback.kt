package app.shake

import android.content.Context
import android.content.Intent
import com.android.haki.debugger.DebugPlacementActivity

/** A debugger button: kind 2 opens the placements list. */
class DebugActionCallback(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> context.startActivity(Intent(context, DebugPlacementActivity::class.java))
        }
    }
}
