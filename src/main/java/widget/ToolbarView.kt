package widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.play.core.appupdate.b_2

/**
 * A horizontal [LinearLayout] toolbar.
 *
 * The view consists of two children:
 * - A left panel (width: `32dp`) containing a close button and a save button
 *   arranged vertically. The [primaryAction] lambda fires when the close button is
 *   tapped; [secondaryAction] fires when the save button is tapped.
 * - A title text view to the right of the button column.
 *
 * Styling:
 * - Background: semi-transparent black (`Color.argb(186, 0, 0, 0)`).
 * - Elevation: the dimen resource `2131165380`.
 * - Uniform padding: 8 dp on all sides.
 *
 * To update the displayed title, call [setText][AppCompatTextView.setText] on [titleView].
 *
 * @param context         Android context used for resource inflation and pixel conversion.
 * @param primaryAction   Lambda invoked when the close button is tapped.
 * @param secondaryAction Lambda invoked when the save button is tapped.
 */
class ToolbarView(
    context: Context,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
) : LinearLayout(context) {

    /** Text view displaying the title in white, aligned to the left. */
    val titleView = AppCompatTextView(context, null).apply {
        // -1 is the ARGB int with every channel at 255, which is opaque white.
        setTextColor(-1)
        gravity = Gravity.LEFT
    }

    init {
        // 8 dp converted to pixels for the current display.
        val padding = b_2.O(8, resources.displayMetrics)

        // The same pixel value is used on all four sides.
        setPadding(padding, padding, padding, padding)
        orientation = LinearLayout.HORIZONTAL
        // An alpha of 186 out of 255 is about 73% opaque.
        setBackgroundColor(Color.argb(186, 0, 0, 0))
        // getDimension returns a pixel value already scaled for the display.
        setElevation(resources.getDimension(2131165380))

        LinearLayout(context).apply {
            // Right padding only, to separate the button column from the title.
            setPadding(0, 0, padding, 0)
            orientation = LinearLayout.VERTICAL

            // -2 is LayoutParams.WRAP_CONTENT, so each icon keeps its intrinsic size.
            ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setOnClickListener(ToolbarClickListener(this@ToolbarView, ToolbarClickListener.TYPE_CLOSE))
            }.also { addView(it, LinearLayout.LayoutParams(-2, -2)) }

            ImageView(context).apply {
                setImageResource(android.R.drawable.ic_menu_save)
                setOnClickListener(ToolbarClickListener(this@ToolbarView, ToolbarClickListener.TYPE_SAVE))
            }.also { addView(it, LinearLayout.LayoutParams(-2, -2)) }
        }.also {
            // The column's width is fixed at 32 dp and its height wraps the two icons.
            addView(it, LinearLayout.LayoutParams(b_2.O(32, resources.displayMetrics), -2))
        }

        // Added last so the title sits to the right of the button column.
        addView(titleView, LinearLayout.LayoutParams(-2, -2))
    }
}
