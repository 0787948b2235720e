/*
 * Loads the wallpapers of one category into a state flow that the home page observes.
 * fetchCategoryById picks a repository call by category: LIVE, _4K and VIP have their own calls,
 * and any other category is fetched by its id. Each result replaces the whole previous list.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.WallpaperModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import wallpaper.data.remote.WallpaperRepository

class CategoryViewModel(
    private val repository: WallpaperRepository
) : ViewModel() {
    /**
     * Starts empty, so collectors see an empty list until the first fetch completes.
     */
    private val wallpapers = MutableStateFlow(emptyList<WallpaperModel>())
    val visibleWallpapers = wallpapers

    fun fetchCategoryById(category: CategoryModel) {
        // Runs in viewModelScope, so a pending fetch is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (category) {
                CategoryModel.LIVE -> wallpapers.value = repository.getLiveWallpapers().toList()
                CategoryModel._4K -> wallpapers.value = repository.getStandardWallpapers().toList()
                CategoryModel.VIP -> wallpapers.value = repository.getVipWallpapers().toList()
                else -> wallpapers.value = repository.getWallpapersForCategory(category.id).toList()
            }
        }
    }
}
