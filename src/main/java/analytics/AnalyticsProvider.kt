package analytics

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Lazily-initialised singleton wrapping [FirebaseAnalytics].
 *
 * Initialisation is deferred until the first call to [getAnalytics].
 *
 * Double-checked locking ensures thread safety without performance overhead
 * on the common (post-initialization) fast path.
 */
object AnalyticsProvider {

    /** Backing field, volatile for safe double-checked locking visibility. */
    @Volatile private var analyticsInstance: FirebaseAnalytics? = null

    /** Lock object for the double-checked locking initialisation block. */
    private val lock = Any()

    /**
     * Returns the lazily-initialised [FirebaseAnalytics] instance.
     *
     * On the first call, this method:
     * 1. Obtains the default [FirebaseApp].
     * 2. Creates a [FirebaseAnalytics] instance using its application context.
     * 3. Caches and returns the instance for all subsequent calls.
     *
     * Thread-safe via double-checked locking.
     *
     * @return A fully-initialised [FirebaseAnalytics] instance.
     */
    fun getAnalytics(): FirebaseAnalytics {
        // Fast path: once the field is set, callers skip the lock. The field is volatile, so other
        // threads see the fully built instance.
        if (analyticsInstance == null) {
            synchronized(lock) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if (analyticsInstance == null) {
                    val app = FirebaseApp.getInstance()
                    analyticsInstance = FirebaseAnalytics.getInstance(app.applicationContext)
                }
            }
        }
        // The field is only ever assigned a non-null value, so it cannot be null here.
        return analyticsInstance!!
    }

    val analytics: FirebaseAnalytics @JvmName("analyticsValue") get() = getAnalytics()
}
