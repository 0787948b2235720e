/*
 * Keeps every value offered for one setting, tagged with its source, and exposes the value from
 * the highest-ranked source. Adding values appends entries and then calls resolve. resolve scans
 * the sources in rank order and takes the most recently added non-null entry of the first source
 * that has one. The constructor's value is recorded as the DEFAULT entry, which has the lowest
 * rank.
 */
package app.placement

class PrioritySlot<T>(var value: T) {
    /**
     * History of (source, value) pairs in insertion order. Entries are never removed; a later
     * value from the same source shadows an earlier one only because resolve uses findLast.
     */
    private val entries = arrayListOf<Pair<ValueSource, Any?>>()
    /**
     * Rank order, highest first. resolve stops at the first source in this list that has a
     * non-null entry.
     */
    private val priorities = arrayListOf(
        ValueSource.SYSTEM_AWARENESS,
        ValueSource.REMOTE_PLACEMENT_1,
        ValueSource.REMOTE_PLACEMENTS,
        ValueSource.LOCAL_PLACEMENTS,
        ValueSource.DEFAULT
    )

    /**
     * resolve sets this to the source that produced value. Writing value or source directly
     * bypasses entries, and the next resolve that finds a non-null entry overwrites both.
     */
    var source = ValueSource.DEFAULT

    init {
        entries.add(Pair(source, value))
    }

    /**
     * Null is ignored, so it cannot shadow an earlier local value. A local value wins only if
     * neither remote source has a non-null entry.
     */
    fun addLocal(localValue: Any?) {
        if (localValue == null) return

        entries.add(
            Pair(ValueSource.LOCAL_PLACEMENTS, localValue)
        )
        resolve()
    }

    fun addValues(local: Any?, remote: Any?, remote0: Any?) {

        // When all three are null, nothing is added and resolve is skipped.
        if (local == null && remote == null && remote0 == null) return
        if (local != null) entries.add(Pair(ValueSource.LOCAL_PLACEMENTS, local))

        if (remote != null) entries.add(Pair(ValueSource.REMOTE_PLACEMENTS, remote))

        if (remote0 != null) entries.add(Pair(ValueSource.REMOTE_PLACEMENT_1, remote0))

        resolve()
    }

    /**
     * Example: a slot built with 5 holds (DEFAULT, 5). addValues(7, null, 9) adds
     * (LOCAL_PLACEMENTS, 7) and (REMOTE_PLACEMENT_1, 9), so value becomes 9 with that source. A
     * later addLocal(3) still resolves to 9. If no entry is non-null, value and source stay
     * unchanged.
     */
    fun resolve() {
        for (priority in priorities) {
            val entry = entries.findLast { it.first == priority }
            if (entry?.second != null) {
                @Suppress("UNCHECKED_CAST")
                this.value = entry.second as T
                this.source = priority
                return
            }
        }
    }

    /**
     * Compares only the resolved value and source, not the entry history.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrioritySlot<*>) return false
        return value == other.value &&
                source == other.source
    }

    override fun hashCode(): Int {
        var result = value?.hashCode() ?: 0
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "$value"
    }

    // Names the callers use: set seeds a local value, update adds local and remote values.
    fun set(localValue: T?) = addLocal(localValue)

    /**
     * Unlike set, update accepts untyped values. resolve casts them to T without a check, so a
     * value of the wrong type fails only later, where value is used.
     */
    fun update(local: Any?, remote: Any?, remote0: Any?) = addValues(local, remote, remote0)
}
