/*
 * List item that shows a language's locale name and flag, mirrors its selection on both the
 * checkbox and the root view, and passes the whole language model to the callback on click. Its id
 * is the locale name, so two languages with the same name share an id.
 */
package com.wp5.screen.item

import android.view.View
import androidx.annotation.Keep
import callback.AdResultCallback
import com.wp5.R
import com.wp5.base.BaseEpoxyBindingModel
import com.wp5.databinding.ItemLanguageBinding
import com.wp5.utils.LanguageUtils.LanguageModel

/**
 *  Item model for language
 */
@Keep
data class ItemLanguage(
    val language: LanguageModel,
    val onClick: AdResultCallback
) : BaseEpoxyBindingModel<ItemLanguageBinding>(
    id = language.language.nameLocale,
    layoutRes = R.layout.item_language
) {
    override fun bindModelToView(binding: ItemLanguageBinding) {
        binding.tvLanguage.text = language.language.nameLocale

        binding.root.setOnClickListener { onClick.invoke(language) }
        binding.ivLanguage.setImageResource(language.language.flagImg)

        binding.cbSelected.isChecked = language.isSelected
        binding.root.isSelected = language.isSelected
    }

    override fun createBinding(view: View) = ItemLanguageBinding.bind(view)
}
