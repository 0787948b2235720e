package language

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import com.wp5.R
import com.wp5.screen.language.LanguageFragment
import com.wp5.utils.LanguageUtils.LanguageModel
import kotlinx.coroutines.launch
import app.core.AppPreferences
import tracking.EventTracker

/**
 * A single-implementation callback used to bridge lambda callbacks from
 * [LanguageFragment].
 *
 * The [type] discriminates between three modes:
 * - [LanguageCallback.TYPE_CONFIRM_LOCALE] (0) — saves and applies the chosen locale
 *   via [AppCompatDelegate] if it changed, then runs the [TYPE_ERROR_NAV] callback
 *   once that work completes.
 * - [LanguageCallback.TYPE_ERROR_NAV] (1) — navigates forward when opened from the
 *   splash screen, otherwise goes back.
 * - [LanguageCallback.TYPE_SELECT_LANGUAGE] (any other value) — fired when the user taps
 *   a language row; marks it as selected and shows the ad container for the first taps.
 *
 * @property fragment The owning [LanguageFragment] whose ViewModel and controllers are accessed.
 * @property type     Integer discriminator identifying which of the three callback paths to execute.
 */
class LanguageCallback(
    private val fragment: LanguageFragment,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val f = fragment
        when (type) {
            TYPE_CONFIRM_LOCALE -> {
                // The completion handler also runs if this coroutine fails or is cancelled, so
                // navigation happens either way.
                f.viewModel.value.viewModelScope.launch {
                    // True when no listed row matches currentLocale (null never equals the saved
                    // locale) or when the matching row's locale differs from the saved one.
                    val isLanguageNotSelect = f.viewModel.value.languagesFlow.value.firstOrNull {
                        it.language.locale == f.viewModel.value.currentLocale
                    }?.language?.locale != AppPreferences.language

                    if (isLanguageNotSelect) {
                        // Saved before the locales are applied, so the stored preference already
                        // matches when they take effect.
                        AppPreferences.language = f.viewModel.value.currentLanguage().locale

                        val appLocale: LocaleListCompat =
                            LocaleListCompat.forLanguageTags(f.viewModel.value.currentLanguage().locale)

                        AppCompatDelegate.setApplicationLocales(appLocale)
                    }
                }.invokeOnCompletion(LanguageCallback(f, TYPE_ERROR_NAV))
            }
            TYPE_ERROR_NAV -> {
                // Missing arguments or a missing flag count as false, which takes the back path.
                if (f.arguments?.getBoolean("isFromSplash") == true) {
                    // setPopUpTo with inclusive true also removes that destination, so Back from
                    // Home does not return to it.
                    f.navController?.navigate(
                        R.id.action_languageFragment_to_HomeFragment,
                        null,
                        NavOptions.Builder().setPopUpTo(2131362349, true).build()
                    )
                } else {
                    f.onBackPressed()
                }
            }
            else -> {
                // Only the selection path carries a payload. Anything other than a LanguageModel
                // throws here.
                val languageParam = p1 as LanguageModel
                EventTracker.logEvent("scLanguage_Choose_CLICK", null, Bundle())
                f.viewModel.value.let {
                    it.currentLocale = languageParam.language.locale

                    // The whole list is replaced so the StateFlow emits. Every row whose
                    // nameLocale equals the tapped one is selected and all others are cleared.
                    it.languagesFlow.value =
                        it.languagesFlow.value.map { item ->
                            item.copy(isSelected = item.language.nameLocale == languageParam.language.nameLocale)
                        }
                }
                // The comparison uses the value before the increment, so the ads show while it was
                // 0 or 1. The counter keeps growing afterwards.
                if (f.pageIndex++ < 2) {
                    f.binding?.adsContainer?.show()
                }
            }
        }
    }

    companion object {
        /**
         * Only 0 and 1 are matched. Any other value, including TYPE_SELECT_LANGUAGE, takes the
         * selection path.
         */
        const val TYPE_CONFIRM_LOCALE = 0
        const val TYPE_ERROR_NAV = 1
        const val TYPE_SELECT_LANGUAGE = 2
    }
}
