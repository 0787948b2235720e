package viewext

import android.view.View
import extensions.setSafeClickListener

/** A throttled click (the screen's back button; the back interstitial is shown by onBackPressed). */
fun View.onClickWithAd(click: (View) -> Unit) = setSafeClickListener(click = click)
