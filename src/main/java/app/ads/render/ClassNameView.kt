/*
 * Adds an optional class name to a navigation destination; the name counts in equality, hashing
 * and the text form, and is set when the destination is inflated from attributes.
 */
package app.ads.render

import android.content.Context
import android.util.AttributeSet
import androidx.navigation.Navigator
import androidx.navigation.NavDestination

/**
 * Destination that carries a class name, read from its inflation
 * attributes and shown in [toString].
 */
class ClassNameView(
    config: Navigator<out NavDestination>,
) : NavDestination(config) {
    var className: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ClassNameView) return false
        return super.equals(other) && className == other.className
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null className adds 0, so a super hash of 7 gives 31 × 7 + 0 = 217.
        result = 31 * result + (className?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append(super.toString())
        append(" class=")
        append(className ?: "null")
    }

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        val a = context.resources.obtainAttributes(attrs, androidx.navigation.fragment.R.styleable.FragmentNavigator)
        // The name is set only when attribute 0 is present, so a missing attribute keeps any
        // earlier value instead of clearing it.
        a.getString(0)?.let { className = it }
        a.recycle()
    }
}
