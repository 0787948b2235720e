/*
 * Wraps a value as a size type whose equality, hash and text depend on that value alone, so equal
 * values give equal sizes.
 */
package app.render.style

import M8.N5_2

class RelativeSize(val value: N5_2) : h2.u_2() {
    /**
     * 相对尺寸
     */

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelativeSize) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Relative(value=$value)"
    }
}
