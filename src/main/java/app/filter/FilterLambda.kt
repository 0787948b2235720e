/*
 * Builds a deferred fragment action: index 0 goes back, and any other index returns the
 * FILTER_TYPE argument.
 */
package app.filter

import com.wp5.screen.filter.FilterFragment
import com.wp5.views.FilterType

fun filterLambda(fragment: FilterFragment, index: Int): () -> Any = {
    when (index) {
            0 ->{
            fragment.onBackPressed()
        }
            else ->fragment.requireArguments().getSerializable("FILTER_TYPE") as FilterType
    }
}
