/*
 * Builds a suspend block that passes the view model's uiState and a filterStateCollector result to
 * Z_2.g.
 */
package app.filter

import Bb.Z_2
import com.wp5.screen.filter.FilterFragment
import yb.D_2

fun filterStateObserver(fragment: FilterFragment): suspend D_2.() -> Unit = {
    val viewModel = fragment.viewModel
    Z_2.g(viewModel.uiState, filterStateCollector(fragment))
}
