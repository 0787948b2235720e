package app.popup

import android.view.View
import com.android.haki.view.ShimmerLayout
import ea.AdResultCallback
import java.lang.ref.WeakReference

class ShimmerDetachPredicate(
    val shimmerLayout: ShimmerLayout,
    val mode: Int
) : AdResultCallback<WeakReference<View?>, Boolean> {
    // Matches references to this layout and references that were already cleared
    override fun invoke(view: WeakReference<View?>): Boolean {
        // Compares the referent with equals and reads it twice. A clear between the two reads
        // still matches.
        return (view as WeakReference<*>).get() == shimmerLayout || (view as WeakReference<*>).get() == null
    }
}
