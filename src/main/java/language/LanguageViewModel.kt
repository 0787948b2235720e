package language

import androidx.lifecycle.ViewModel
import com.wp5.utils.LanguageUtils.Language
import com.wp5.utils.LanguageUtils.LanguageModel
import android.app.Activity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import settings.AppLanguages
import app.core.AppPreferences

/**
 * ViewModel for [com.wp5.screen.language.LanguageFragment] that exposes a reactive
 * list of [LanguageModel] items and tracks the currently selected locale.
 *
 * [currentLocale] starts as the locale saved in [AppPreferences].
 */
class LanguageViewModel : ViewModel() {
    /**
     * Starts empty, so currentLanguage() falls back to AppLanguages until a list is posted.
     */
    val languagesFlow = MutableStateFlow<List<LanguageModel>>(emptyList())
    /**
     * Read once at construction. Later changes to the saved preference do not update it.
     */
    var currentLocale: String = AppPreferences.language

    /**
     * Returns the language of the listed item matching [currentLocale]; otherwise the
     * known language matching the saved locale, or the first known language.
     */
    fun currentLanguage(): Language {
        // The last fallback throws if AppLanguages.languages is empty.
        return languagesFlow.value.firstOrNull { it.language.locale == currentLocale }?.language
            ?: AppLanguages.languages.firstOrNull { it.locale == AppPreferences.language }
            ?: AppLanguages.languages[0]
    }

    /** How many onboarding pages led here (0 when not opened from the onboarding). */
    val fromOnBoard = MutableStateFlow(0)

    /** The picked language, or null while no row is selected. */
    val language = languagesFlow.map { list -> list.firstOrNull { it.isSelected }?.language }

    /** Confirms the pick; the screen sets it to its confirm callback. */
    var onSave: ((Any?) -> Unit)? = null

    fun save(activity: Activity) {
        onSave?.invoke(activity)
    }
}
