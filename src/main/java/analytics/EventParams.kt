package analytics

import android.os.Bundle

/**
 * Lightweight builder for Firebase Analytics event parameter bundles.
 *
 * Wraps a [Bundle] and exposes a single-method `putString` API, allowing callers
 * to assemble event parameters in a readable fluent style without directly
 * constructing an [android.os.Bundle].
 */
class EventParams {

    /** Underlying bundle that accumulates parameters for the Firebase Analytics event. */
    val bundle = Bundle()

    /**
     * Adds a string key-value pair to the parameter bundle.
     *
     * @param key   The parameter name as expected by Firebase Analytics.
     * @param value The string value to associate with [key].
     */
    fun putString(key: String, value: String) {
        // A Bundle keeps one value per key, so putting the same key twice replaces the earlier
        // value.
        bundle.putString(key, value)
    }

    fun put(key: String, value: String) = putString(key, value)

    fun param(key: String, value: String) = putString(key, value)
}
