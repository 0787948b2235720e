/*
 * Describes a floating navigation destination that carries one extra value, a class name, which is
 * read from XML on inflation and required later through getClassName. Equality and hash code
 * extend the base destination's with that name, so destinations that match in base data but differ
 * in name are not equal.
 */
package app.ads.render

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.Navigator
import androidx.navigation.FloatingWindow
import androidx.navigation.NavDestination

/**
 * Destination that shows a dialog fragment, identified by its class name.
 */
class FragmentDestination(
    navigator: Navigator<out NavDestination>,
) : NavDestination(navigator),FloatingWindow {
    @JvmField
    var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FragmentDestination) {
            return false
        }
        return super.equals(other) && className == other.className
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (className?.hashCode() ?: 0)
        return result
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val a = context.resources.obtainAttributes(
            attrs,
            androidx.navigation.fragment.R.styleable.DialogFragmentNavigator
        )
        // Index 0 is the first attribute of the DialogFragmentNavigator styleable. A missing
        // attribute leaves any earlier class name in place.
        val name = a.getString(0)
        if (name != null) {
            className = name
        }
        // The typed array must be recycled once its values are read.
        a.recycle()
    }

    /**
     * Throws IllegalStateException when no name was inflated or assigned.
     */
    fun getClassName(): String {
        return checkNotNull(this.className) { "DialogFragment class was not set" }
    }
}
