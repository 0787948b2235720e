package app.search

import com.wp5.screen.search.SearchFragment

/**
 * Shows the search state: the tag chips, then the results of the text/tags, or the suggestions
 * while nothing is typed or selected.
 */
fun searchQueryBlock(fragment: SearchFragment) {
    val binding = fragment.binding ?: return
    val state = fragment.searchViewModel.value.uiState.value
    binding.rcvTag.withModels { SearchTagsBuilder(fragment, state)(this) }
    val searching = state.text.isNotEmpty() || state.tagSelect.isNotEmpty()
    binding.rcvData.withModels {
        if (searching) SearchContentBuilder(fragment, state)(this) else SearchEpoxyBuilder(fragment)(this)
    }
}
