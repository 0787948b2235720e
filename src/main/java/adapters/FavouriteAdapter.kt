/*
 * Turns a FavouriteUiState into the favourites fragment's views. The progress bar follows
 * isLoading, and either the wallpaper grid or the empty notice is shown depending on the list once
 * loading ends.
 */
package adapters

import android.view.View
import app.favourite.FavouriteUiState
import app.wallpaper.download.wallpaperGrid
import autochange.WallpaperClickListener
import com.wp5.R
import com.wp5.screen.favourite.FavouriteFragment

/** Shows the favourites states on the screen: progress, the empty notice or the grid. */
class FavouriteAdapter(private val fragment: FavouriteFragment) {
    private val listener = WallpaperClickListener(fragment, 1)

    fun submit(state: FavouriteUiState) {
        // Skips the update while the fragment has no view binding.
        val binding = fragment.binding ?: return
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // The list counts as empty only when not loading, so a load in progress with no items
        // keeps the grid visible instead of the notice.
        val empty = state.wallpapers.isEmpty() && !state.isLoading
        binding.llEmpty.root.visibility = if (empty) View.VISIBLE else View.GONE
        binding.rvWallpapers.visibility = if (empty) View.GONE else View.VISIBLE
        if (empty) {
            binding.llEmpty.tvNoDataTitle.setText(R.string.no_favourite_title)
            binding.llEmpty.tvNoDataDescription.setText(R.string.no_favourite_description)
        } else {
            binding.rvWallpapers.withModels { wallpaperGrid(this, state.wallpapers, "scFavourite_INLINE_ItemList", listener) }
        }
    }
}
