package app.search

import com.wp5.screen.search.SearchFragment

/**
 * Renders the search state: the tag chips, then the suggestions while nothing is searched (no
 * text, no tag) or else the results, or the empty state when there are none.
 */
fun searchQueryBlock(fragment: SearchFragment) {
    val binding = fragment.binding ?: return
    val state = fragment.searchViewModel.value.uiState.value
    binding.rcvTag.withModels(SearchTagsBuilder(fragment, state))
    if (state.text.isEmpty() && state.tagSelect.isEmpty()) {
        binding.rcvData.withModels(SearchEpoxyBuilder(fragment))
    } else {
        binding.rcvData.withModels(SearchContentBuilder(fragment, state))
    }
}
