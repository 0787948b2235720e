package element

import android.view.View
import android.view.ViewParent
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A view of a native ad layout that registers itself with the enclosing NativeAdView.
 */
interface NativeElement {
    fun bindNative()
}

/**
 * Registers this view as its kind's asset view (title, body, button, icon or media) of the
 * enclosing NativeAdView, when there is one.
 */
fun View.bindNativeView() {
    var parent: ViewParent? = parent
    while (parent != null && parent !is NativeAdView) parent = parent.parent
    val adView = parent as? NativeAdView ?: return
    when (javaClass.simpleName) {
        "NativeTitle" -> adView.headlineView = this
        "NativeBody" -> adView.bodyView = this
        "NativeButton" -> adView.callToActionView = this
        "NativeIcon" -> adView.iconView = this
        "NativeMedia" -> adView.mediaView = this as? MediaView
    }
}
