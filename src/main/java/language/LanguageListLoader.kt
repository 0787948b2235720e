package language

import com.wp5.databinding.FragmentLanguageBinding
import com.wp5.screen.language.LanguageFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [LanguageViewModel.languagesFlow] and hands each emitted language
 * list to the fragment together with its view binding.
 *
 * @property fragment The hosting [LanguageFragment].
 * @property binding  The live view binding of the language screen.
 */
class LanguageListLoader(
    private val fragment: LanguageFragment,
    private val binding: FragmentLanguageBinding,
) {

    /**
     * Suspends while collecting; a new emission cancels the handling of the
     * previous one.
     */
    suspend fun load() {
        // collectLatest cancels an unfinished showLanguages when a newer list arrives. The
        // StateFlow replays its current list first, so the screen fills at once.
        fragment.viewModel.value.languagesFlow.collectLatest { languages ->
            fragment.showLanguages(binding, languages)
        }
    }
}
