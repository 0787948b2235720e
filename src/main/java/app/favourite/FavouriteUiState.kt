/*
 * An immutable snapshot of the favourites screen: the loaded wallpapers, a loading flag and an
 * optional error message.
 */
package app.favourite

import com.wp5.data.model.WallpaperModel

data class FavouriteUiState(
    val wallpapers: List<WallpaperModel>,
    val isLoading: Boolean,
    val error: String?
)
