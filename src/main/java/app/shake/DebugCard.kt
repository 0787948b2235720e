package app.shake

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat

/** One row of a debugger card; the view it creates has no parent yet. */
interface DebugSection {
    fun createView(context: Context, parent: ViewGroup): View
}

/**
 * A titled card of the debugger screen: read-only rows (a click copies their value), toggles,
 * editable numbers and buttons.
 */
class DebugCard(val title: String) {
    val sections = mutableListOf<DebugSection>()

    /** A label and its value; the value may be changed later (setValue), the row follows. */
    class Item(val label: String, var value: String, var copyValue: String, val action: (Any?) -> Unit) : DebugSection {
        private var valueView: TextView? = null

        fun setValue(display: String, copy: String) {
            value = display
            copyValue = copy
            valueView?.text = display
        }

        override fun createView(context: Context, parent: ViewGroup): View {
            val row = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            row.addView(TextView(context).apply { text = label })
            valueView = TextView(context).apply {
                text = value
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            row.addView(valueView)
            row.setPadding(0, dp(context, 4), 0, dp(context, 4))
            row.setOnClickListener { action(copyValue) }
            return row
        }
    }

    class Toggle(val label: String, val checked: Boolean, val action: (Any?) -> Unit) : DebugSection {
        override fun createView(context: Context, parent: ViewGroup): View = SwitchCompat(context).apply {
            text = label
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked -> action(isChecked) }
        }
    }

    /** A number field; the action gets the text when editing is done. */
    class Editable(val label: String, val value: String, val action: (Any?) -> Unit) : DebugSection {
        override fun createView(context: Context, parent: ViewGroup): View {
            val row = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            row.addView(TextView(context).apply { text = label })
            row.addView(EditText(context).apply {
                setText(value)
                inputType = InputType.TYPE_CLASS_NUMBER
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { v, _, _ ->
                    action(v.text.toString())
                    false
                }
            })
            return row
        }
    }

    class ActionButton(val label: String, val action: () -> Unit) : DebugSection {
        override fun createView(context: Context, parent: ViewGroup): View = Button(context).apply {
            text = label
            setOnClickListener { action() }
        }
    }

    fun addItem(label: String, display: String, copyValue: String, action: (Any?) -> Unit): Item =
        Item(label, display, copyValue, action).also { sections.add(it) }

    fun addToggle(label: String, checked: Boolean, action: (Any?) -> Unit) {
        sections.add(Toggle(label, checked, action))
    }

    fun addEditable(label: String, value: String, action: (Any?) -> Unit) {
        sections.add(Editable(label, value, action))
    }

    fun addButton(label: String, action: () -> Unit) {
        sections.add(ActionButton(label, action))
    }

    companion object {
        fun dp(context: Context, value: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()
    }
}
