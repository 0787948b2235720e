package app.shake

import androidx.appcompat.widget.SearchView
import com.android.haki.debugger.DebugPlacementActivity

/** The placement list's search field: each change of the text filters the list again. */
class PlacementSearchListener(private val activity: DebugPlacementActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean = false

    override fun onQueryTextChange(newText: String?): Boolean {
        activity.query = newText.orEmpty()
        activity.filterPlacements()
        return true
    }
}
