/*
 * Builds the coroutine body that loads wallpapers for a filter type, then suggested categories,
 * into the view model's state flow; the wallpapers are published before the category request
 * starts.
 */
package app.filter

import com.wp5.views.FilterType
import kotlinx.coroutines.CoroutineScope as D_2

fun loadWallpapersTask(viewModel: FilterViewModel, filterType: FilterType): suspend D_2.() -> Unit = {
    val mutableState = viewModel.mutableState
    val repository = viewModel.repository

    try {
        // Each update copies the current value, so fields set by earlier steps survive.
        mutableState.value = mutableState.value.copy(isLoading = true)

        val wallpapers = when (filterType) {
            FilterType.NEWEST -> repository.getNewestWallpapers()
            FilterType.RANDOM -> repository.getAllWallpapers()
            // Favorites are capped at the first 24 downloaded wallpapers.
            FilterType.FAVORITE -> repository.getDownloadedWallpapers().take(24)
            FilterType.VIP -> repository.getVipWallpapers().filter { !it.isDouble && !it.isLive }
        }

        mutableState.value = mutableState.value.copy(
            wallpapers = wallpapers,
            isLoading = false,
            error = null
        )

        val categoryIds = when (filterType) {
            FilterType.VIP -> listOf(1, 2)
            else -> listOf(3, 4)
        }
        // isLoading is already false while this request runs.
        val categories = repository.getCategoriesWithWallpapers(categoryIds)
        mutableState.value = mutableState.value.copy(
            suggestedCategories = categories,
            isLoading = false,
            error = null
        )
    } catch (e: Exception) {
        // A fresh state replaces the copy here, so any wallpapers already published are cleared as
        // well.
        mutableState.value =  FilterUiState(
            wallpapers = emptyList(),
            suggestedCategories = emptyList(),
            isLoading = false,
            error = e.message
        )
    }
}
