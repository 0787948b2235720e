package app.shake

import android.widget.Toast
import com.android.haki.debugger.DebugPlacementActivity

/**
 * A click on a placement row: the placement's own screen is not written, so it says so (the
 * debugger's kind 2 of ads/init/MultiCallback.kt, which stays out of the build).
 */
class PlacementClickCallback(private val activity: DebugPlacementActivity) : (Any?, Any?) -> Unit {
    override fun invoke(placement: Any?, position: Any?) {
        Toast.makeText(activity, "Ch\u1ee9c n\u0103ng n\u00e0y ch\u01b0a code xong, vui l\u00f2ng th\u1eed l\u1ea1i sau!", Toast.LENGTH_SHORT).show()
    }
}
