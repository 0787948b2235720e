package language

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.wp5.screen.language.LanguageFragment

/**
 * Runs the language screen's work while [fragment] is at least
 * [Lifecycle.State.STARTED]; it is cancelled when the fragment drops below
 * that state and restarted when it reaches it again.
 *
 * @property fragment The [LanguageFragment] whose lifecycle is used.
 */
class LanguageStateCollector(private val fragment: LanguageFragment) {

    /**
     * Suspends for as long as the fragment's lifecycle is not destroyed.
     */
    suspend fun collect() {
        // A new loader starts each time the fragment reaches STARTED and is cancelled when it
        // leaves. collect() returns only once the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A null binding loads nothing until the next restart.
            fragment.binding?.let { LanguageListLoader(fragment, it).load() }
        }
    }
}
