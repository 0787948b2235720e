/*
 * Four function objects supply ViewModel plumbing for the search fragment. Store, creation extras
 * and factory come from the hosting activity, so view models resolved through them are shared at
 * activity scope. requireActivity throws IllegalStateException if the fragment is not attached
 * when these run.
 */
package app.search

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.wp5.screen.search.SearchFragment

class SearchStoreProvider(
    private val fragment: SearchFragment
): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

class SearchExtrasProvider(
    private val fragment: SearchFragment
): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}

class SearchFactoryProvider(
    private val fragment: SearchFragment
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

class SearchOwnerProvider(
    private val fragment: SearchFragment
): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The owner is the fragment itself, unlike the other three providers, which use the
        // activity.
        return fragment
    }
}
