package app.ui3

import androidx.viewpager2.widget.ViewPager2
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment

/** The double-wallpaper pager's page callback (app/screens/PageChangeListener kind 1): the Set button follows the selected wallpaper. */
class DoublePageChangeCallback(private val fragment: DoubleWallpaperFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.updateSetButton(fragment.viewModel.wallpapers.value.getOrNull(position))
    }
}
