/*
 * Loads the double wallpapers and publishes them as a new UI state. With a given wallpaper the
 * list is sorted by a SelectedFirstComparator built from it; without one it stays in repository
 * order.
 */
package app.ui3

import com.wp5.data.model.WallpaperModel

class WallpaperLoadContinuation(private val viewModel: WallpaperViewModel, private val wallpaper: WallpaperModel?) {

    suspend operator fun invoke() {
        val items = if (wallpaper == null) {
            viewModel.repository.getDoubleWallpapers().toList()
        } else {
            val repo = viewModel.repository
            repo.getDoubleWallpapers().sortedWith(SelectedFirstComparator(wallpaper, 0))
        }

        viewModel._uiState.value = WallpaperUiState(items)
    }
}
