/*
 * Holds the fixed list of languages the user can choose from; the list is read-only and built
 * once, when the object is first used.
 */
package settings

import com.wp5.R
import com.wp5.utils.LanguageUtils.Language

/** The languages the app offers, in the order the language screen lists them. */
object AppLanguages {
    /**
     * Each entry gives an English name, the name in that language, one placeholder icon shared by
     * all entries, and a two-letter language code.
     */
    val languages: List<Language> = listOf(
        Language("English", "English", R.drawable.ic_placeholder, "en"),
        Language("Spanish", "Español", R.drawable.ic_placeholder, "es"),
        Language("French", "Français", R.drawable.ic_placeholder, "fr"),
        Language("German", "Deutsch", R.drawable.ic_placeholder, "de"),
        Language("Portuguese", "Português", R.drawable.ic_placeholder, "pt"),
        Language("Hindi", "हिन्दी", R.drawable.ic_placeholder, "hi"),
        Language("Vietnamese", "Tiếng Việt", R.drawable.ic_placeholder, "vi"),
    )
}
