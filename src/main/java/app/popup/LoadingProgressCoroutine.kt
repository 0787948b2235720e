package app.popup

import android.widget.TextView
import kotlin.random.Random

/**
 * Loading percentage timeline: a first step to a random value over 3 seconds,
 * then up to 99% over 20 seconds.
 */
suspend fun runLoadingProgress(dialog: HakiLoadingDialog, textView: TextView) {
    // The steps run one after another. The second starts from whatever text the first one left.
    dialog.animatePercent(textView, Random.nextInt(100), 3000)
    dialog.animatePercent(textView, 99, 20000)
}
