package app.search

import com.wp5.screen.search.SearchFragment
import kotlinx.coroutines.flow.collectLatest

// Collects the search view model's state for the fragment
class SearchQueryCollector(
    private val fragment: SearchFragment
) {

    suspend fun collect() {
        val viewModel = fragment.searchViewModel.value
        // collectLatest cancels an unfinished searchQueryBlock when a newer state arrives. The
        // block reads from the fragment, not the emitted value.
        viewModel.uiState.collectLatest {
            searchQueryBlock(fragment)
        }
    }
}
