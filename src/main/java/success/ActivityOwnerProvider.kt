/*
 * Returns the host activity's ViewModel store, creation extras or factory for kinds 0 to 2, and
 * the fragment itself for any other kind.
 */
package success

import com.wp5.screen.success.SuccessFragment

class ActivityOwnerProvider(
    private val fragment: SuccessFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * requireActivity throws when the fragment is detached, so kinds 0 to 2 work only while it is
     * attached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
