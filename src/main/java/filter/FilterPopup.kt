/*
 * Builds a vertical popup list on a dark background, with one text row per filter type, each
 * titled from a fixed map. Each row's listener routes the chosen type back to onFilterSelected.
 * That method forwards the type to the caller's callback only while the activity is not finishing.
 */
package filter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.download.DispatchingClickListener

/**
 * The home filter popup: one row per [FilterType]. A row's click (DispatchingClickListener's
 * filter kind) hands the type to [onFilterSelected] and dismisses the popup.
 */
class FilterPopup(
    context: Context,
    private val activity: Activity,
    private val onSelected: (FilterType) -> Unit,
) {
    private val titles = mapOf(
        FilterType.NEWEST to "Newest",
        FilterType.RANDOM to "Random",
        FilterType.FAVORITE to "Most Favorite",
        FilterType.VIP to "VIP",
    )

    val popupWindow: PopupWindow

    init {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#1E1E28"))
        }
        FilterType.values().forEach { type ->
            list.addView(TextView(context).apply {
                // A type missing from the map gets a null title, so its row shows no text.
                text = titles[type]
                setTextColor(Color.WHITE)
                setPadding(48, 32, 48, 32)
                setOnClickListener(DispatchingClickListener(5, this@FilterPopup, type))
            })
        }
        // Focusable, so it takes key events, and with a background set, a touch outside dismisses
        // it.
        popupWindow = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun onFilterSelected(type: FilterType) {
        if (!activity.isFinishing) onSelected(type)
    }
}
