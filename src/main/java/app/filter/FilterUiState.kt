/*
 * Immutable snapshot of the filter screen: loaded wallpapers, suggested categories, a loading flag
 * and an optional error message.
 */
package app.filter

import com.wp5.data.model.CategoryWithWallpapers
import com.wp5.data.model.WallpaperModel

data class FilterUiState(
    val wallpapers: List<WallpaperModel>,
    val suggestedCategories: List<CategoryWithWallpapers>,
    val isLoading: Boolean,
    val error: String?
)
