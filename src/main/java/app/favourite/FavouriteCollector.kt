/*
 * Collects the fragment's view model UI state and hands each emitted state, with the fragment, to
 * a new FavouriteStateCollector.
 */
package app.favourite

import com.wp5.screen.favourite.FavouriteFragment

suspend fun FavouriteCollector(fragment: FavouriteFragment) {
    val state = fragment.viewModel.uiState
    state.collect { FavouriteStateCollector(fragment, null).invoke(it, null) }
}
