/*
 * Sets the auto-change interval from the dropdown. The clicked position indexes
 * CountdownTimer.durations, so the list's order must match the dropdown's entries.
 */
package app.autochange

import android.view.View
import android.widget.AdapterView
import com.wp5.screen.autochange.AutoChangerFragment
import kotlinx.coroutines.flow.update

internal class FilterItemClickListener(
    private val fragment: AutoChangerFragment,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        fragment.viewModel.selectionState.update { current ->
            current.copy(timer = CountdownTimer.durations[position])
        }
    }
}
