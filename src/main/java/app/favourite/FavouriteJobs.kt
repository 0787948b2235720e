package app.favourite

import adapters.FavouriteAdapter
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Loads the favourites (LoadFavouritesJob) in the view model's scope. */
fun launchLoadFavourites(viewModel: FavouriteViewModel) {
    viewModel.viewModelScope.launch { LoadFavouritesJob(viewModel) }
}

/** Hands each favourites state to the screen's adapter. */
suspend fun FavouriteViewModel.collectFavourites(adapter: FavouriteAdapter) {
    uiState.collect { adapter.submit(it) }
}
