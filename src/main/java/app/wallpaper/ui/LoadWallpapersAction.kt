/*
 * Fills the view model's state flows from the repository, moving wallpapers and categories whose
 * ids appear in the saved home sort to the front; wallpapersState keeps the raw list.
 */
package app.wallpaper.ui

import app.core.AppPreferences

suspend fun loadWallpapers(viewModel: WallpaperViewModel) {
    val repo = viewModel.repository
    viewModel.wallpapersState.value = repo.getTrendingWallpapers()
    var walls = viewModel.wallpapersState.value
    val saved = AppPreferences.instance.getHomeSort().trending
    if (saved.isNotEmpty()) {
        // Matches are ordered by trendingOrder and the rest keep repository order after them;
        // saved {5,2} over ids 1,2,5 puts 2 and 5 first, then 1.
        val sorted = walls.filter { it.id in saved }.sortedWith(trendingOrder(saved, 1))
        walls = sorted + walls.filter { it.id !in saved }
    }
    viewModel.filteredWallpapers.value = walls
    viewModel.categoriesState.value = repo.getTags()
    var cats = repo.getCategories()
    val savedCats = AppPreferences.instance.getHomeSort().category
    if (savedCats.isNotEmpty()) {
        val sorted = cats.filter { it.id in savedCats }.sortedWith(trendingOrder(savedCats, 0))
        cats = sorted + cats.filter { it.id !in savedCats }
    }
    viewModel.trendingState.value = cats
}
