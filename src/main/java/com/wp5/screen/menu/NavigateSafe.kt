package com.wp5.screen.menu

import androidx.fragment.app.Fragment

/** Runs a navigation step, dropping the failure when the fragment has left its graph. */
internal fun Fragment.navigateSafe(block: () -> Unit) {
    if (!isAdded) return
    runCatching(block)
}
