/*
 * Compares Comparables in natural order when order is 0 and reversed for any other value, by
 * swapping the operands.
 */
package app.util.sort

class ComparableOrder(val order: Int) : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = when (order) {
        0 -> a.compareTo(b)
        else -> b.compareTo(a)
    }
    /**
     * Returns the shared opposite instance instead of wrapping this one, so reversing twice gives
     * back a shared constant.
     */
    override fun reversed(): Comparator<Comparable<Any?>> = when (order) {
        0 -> REVERSED
        else -> NATURAL
    }
    companion object {
        @JvmField val NATURAL = ComparableOrder(0)
        @JvmField val REVERSED = ComparableOrder(1)
    }
}
