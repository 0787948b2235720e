package language

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentLanguageBinding
import com.wp5.screen.item.ItemLanguage
import com.wp5.screen.language.LanguageFragment
import com.wp5.utils.LanguageUtils.LanguageModel
import kotlinx.coroutines.launch
import settings.AppLanguages

/**
 * Base of the language screen: fills the list from [AppLanguages], keeps it shown while the
 * screen is started ([LanguageStateCollector]) and wires Save to [LanguageCallback]'s confirm.
 */
abstract class LanguageBaseFragment : BaseFragmentNamed<FragmentLanguageBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragment = this as LanguageFragment
        val viewModel = fragment.viewModel.value
        viewModel.onSave = LanguageCallback(fragment, LanguageCallback.TYPE_CONFIRM_LOCALE)
        if (viewModel.languagesFlow.value.isEmpty()) {
            viewModel.languagesFlow.value = AppLanguages.languages.map { LanguageModel(it) }
        }
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { LanguageStateCollector(fragment).collect() }
    }

    /** Shows languages as the rows of the list, each tap going to [LanguageCallback]'s select. */
    fun showLanguages(binding: FragmentLanguageBinding, languages: List<LanguageModel>) {
        val fragment = this as LanguageFragment
        binding.rvLanguage.withModels {
            languages.forEach { add(ItemLanguage(it, LanguageCallback(fragment, LanguageCallback.TYPE_SELECT_LANGUAGE))) }
        }
    }
}

/** The fragment holds its view model as a Lazy; these reach the model's members through it. */
val Lazy<LanguageViewModel>.fromOnBoard get() = value.fromOnBoard
val Lazy<LanguageViewModel>.language get() = value.language
val Lazy<LanguageViewModel>.languages get() = value.languagesFlow
fun Lazy<LanguageViewModel>.save(activity: Activity) = value.save(activity)
