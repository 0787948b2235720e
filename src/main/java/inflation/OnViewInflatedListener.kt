package inflation

import android.view.View
import com.android.haki.view.ShimmerLayout

/**
 * Receives a native ad layout once it is inflated, with the placeholder it replaces.
 */
interface OnViewInflatedListener {
    fun bindNativeAdView(view: View, layout: ShimmerLayout)
}
