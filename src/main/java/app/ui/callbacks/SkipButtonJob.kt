/*
 * Waits three seconds, then makes the skip icon visible; cancelling the coroutine during the delay
 * leaves visibility unchanged.
 */
package app.ui.callbacks

import android.view.View
import com.wp5.databinding.ItemFullscreenAdBinding
import kotlinx.coroutines.delay

class SkipButtonJob(private val binding: ItemFullscreenAdBinding) {
    suspend fun run() {
        delay(3000L)
        binding.ivSkip.visibility = View.VISIBLE
    }
}
