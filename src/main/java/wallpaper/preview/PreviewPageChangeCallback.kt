/*
 * Reacts to page changes in the preview pager. It hides the swipe hints and decides whether the
 * bottom ad container is visible. It then copies the wallpaper at the selected position into the
 * view model's current wallpaper and video state, and hands that wallpaper to a
 * PreviewActionHandler with code 5.
 */
package wallpaper.preview

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.core.AppPreferences
import com.wp5.screen.preview.PreviewFragment

class PreviewPageChangeCallback(private val fragment: PreviewFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            val now = System.currentTimeMillis()
            // The bottom ad is shown again only when at least 5000 ms have passed since the last
            // time; a swipe 3000 ms after the last show leaves it alone.
            if (now - fragment.lastUpdateTime >= 5000L) {
                fragment.lastUpdateTime = System.currentTimeMillis()
                fragment.binding?.adsContainerBottom?.show()
            }
            // Hide guideline hint sau swipe lần đầu
            fragment.binding?.cvSwipeUp?.visibility = View.GONE
            // Reaching page 1 records in preferences that the swipe guideline should no longer be
            // shown.
            AppPreferences.showSwipeGuideline = false
        }

        fragment.binding?.apply {
            // hideSlideUp once user scrolls past first page
            cvSlideUp.visibility =
                if (position == 0) View.VISIBLE
                else View.GONE

            // Bottom ad is hidden on the first and the last page
            val itemCount = fragment.wallpaperAdapter?.itemCount ?: 0
            // For example, with 5 items position 4 is the last page; with 0 items no position
            // counts as last.
            val isLastPage = itemCount > 0 && position == itemCount - 1
            adsContainerBottom.visibility =
                if (position > 0 && !isLastPage) View.VISIBLE else View.GONE
        }

        val viewModel = fragment.viewModel
        val onSelected = PreviewActionHandler(fragment, 5)
        val stateFlow = viewModel.uiState
        // getOrNull gives null for positions past randomWallpapers, such as the trailing empty
        // item that observePreviewState appends, so the state is left unchanged there.
        val wp = stateFlow.value.randomWallpapers.getOrNull(position)
        if (wp != null) {
            // The state is replaced with a copy rather than changed in place, so collectors of
            // uiState receive a new value.
            stateFlow.value = stateFlow.value.copy(
                wallpaper   = wp,
                videoState  = stateFlow.value.videoState.copy(
                    id = wp.id,
                    isLive = wp.isLive,
                    isPremium = wp.isPremium
                )
            )
            onSelected(wp)
        }
    }
}
