/*
 * Groups two data classes describing a language and whether a list entry for it is selected.
 */
package com.wp5.utils

import androidx.annotation.Keep

object LanguageUtils {

    @Keep
    data class Language(val name: String, val nameLocale: String, val flagImg: Int, val locale: String)

    @Keep
    data class LanguageModel(val language: Language, val isSelected: Boolean = false)
}
