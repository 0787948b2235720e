/*
 * Adds one hashtag item per category in the history view model to an EpoxyController and marks it
 * selected when it appears in state.tagSelect.
 */
package app.search

import com.airbnb.epoxy.EpoxyController
import com.wp5.data.model.TagModel
import com.wp5.screen.item.ItemHashtag
import com.wp5.screen.search.SearchFragment

class SearchTagsBuilder(
    private val fragment: SearchFragment,
    private val state: StateUi
): (EpoxyController) -> Unit {

    override fun invoke(controller: EpoxyController) {
        // Each element is cast to TagModel, which throws ClassCastException for any other type,
        // and a tap passes the callback's own tag to updateFilter.
        fragment.historyViewModel.value.categoriesState.value.map { tag ->
            val hashtag = ItemHashtag(
                tag as TagModel,
                tag in state.tagSelect,
                { tag, _ -> fragment.viewModel.updateFilter(tag) }
            )
            controller.add(hashtag)
            hashtag
        }
    }
}
