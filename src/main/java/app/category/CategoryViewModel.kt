package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wp5.data.model.CategoryModel
import com.wp5.screen.category.CategoryUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import wallpaper.data.remote.WallpaperRepository

/** The category detail: the category's wallpapers, then its "see more" categories with theirs. */
class CategoryViewModel(private val repository: WallpaperRepository) : ViewModel() {
    val state = MutableStateFlow(CategoryUiState())

    /** Loads (again) the category's wallpapers and its suggested categories. */
    fun loadWallpaperByReload(category: CategoryModel) {
        viewModelScope.launch {
            val wallpapers = repository.getWallpapersForCategory(category.id)
            val suggested = if (category.categorySuggest.isEmpty()) emptyList() else repository.getCategoriesWithWallpapers(category.categorySuggest)
            state.value = CategoryUiState(wallpapers, suggested)
        }
    }
}
