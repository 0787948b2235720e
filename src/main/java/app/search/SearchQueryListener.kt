/*
 * Passes each query string to the search view model, read from the fragment on every call.
 */
package app.search

import com.wp5.screen.search.SearchFragment

class SearchQueryListener(
    private val fragment: SearchFragment
) : (String) -> Unit {

    override fun invoke(query: String) {
        fragment.searchViewModel.value.search(query)
    }
}
