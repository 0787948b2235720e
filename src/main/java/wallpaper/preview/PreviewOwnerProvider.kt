/*
 * Lazily supplies ViewModel-related objects picked by an integer code. Codes 0 to 2 come from the
 * hosting activity, and any other code returns the fragment itself.
 */
package wallpaper.preview

import com.wp5.screen.preview.PreviewFragment

class PreviewOwnerProvider(
    private val fragment: PreviewFragment,
    private val type:     Int,
) : () -> Any {

    // Activity-scoped ViewModel store, creation extras and factory; otherwise the fragment itself.
    override fun invoke(): Any {
        return when (type) {
            // requireActivity throws when the fragment is not attached, so this must only be
            // invoked while the fragment has an activity.
            0 -> fragment.requireActivity().viewModelStore
            1    -> fragment.requireActivity().defaultViewModelCreationExtras
            2   -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
