package app.autochange

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

// Even modes yield the owner's ViewModelStore, odd modes its default creation extras.
class ViewModelOwnerLambda(
    private val source: Any,
    private val mode: Int,
) : () -> Any? {

    /**
     * Negative modes and modes above 23 return source unchanged. The Lazy value is initialised on
     * first use.
     */
    override fun invoke() = when (mode) {
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22 -> {
            val lazyThis = source as Lazy<ViewModelStoreOwner>
            lazyThis.value.viewModelStore
        }

        1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23 -> {
            val lazyThis = source as Lazy<ViewModelStoreOwner>
            // Owners without a default factory fall back to CreationExtras.Empty.
            val owner = lazyThis.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }

        else -> source
    }
}
