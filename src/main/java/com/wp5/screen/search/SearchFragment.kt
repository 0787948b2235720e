/*
 * Runs the search screen: once the binding exists it applies an optional TAG argument as a filter,
 * feeds every text change to SearchQueryListener, and runs SearchQueryCollector for the life of
 * the view. Back first goes through the scSearch_BACK interstitial; the base back handling runs
 * only when that result reaches handleBackResult.
 */
package com.wp5.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ads.loadAd
import app.ads.session.AdSession
import app.ui.callbacks.CallbackDispatcher
import app.search.SearchQueryCollector
import app.search.SearchQueryListener
import app.search.SearchViewModel
import app.wallpaper.ui.WallpaperViewModel
import com.android.haki.ads.base.AdType
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.TagModel
import com.wp5.databinding.FragmentSearchBinding
import kotlinx.coroutines.launch

/**
 * Search by text and hashtag chips: the query (with the selected tags) searches the wallpapers'
 * tags; before anything is typed, the trending wallpapers are suggested. Opened with a TAG
 * argument (a home hashtag), that tag starts selected.
 */
class SearchFragment : BaseFragmentNamed<FragmentSearchBinding>() {
    override val _screenName: String get() = "scSearch"

    /**
     * viewModels() on the next lines builds SearchViewModel with this factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    val searchViewModel: Lazy<SearchViewModel> = viewModels()
    val historyViewModel: Lazy<WallpaperViewModel> = activityViewModels()

    /** The search view model (the tag chips call it). */
    val viewModel: SearchViewModel get() = searchViewModel.value

    override fun inflate(inflater: LayoutInflater): FragmentSearchBinding = FragmentSearchBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentSearchBinding, savedInstanceState: Bundle?) {
        // getSerializable(String) is deprecated from API 33. The membership check means a tag
        // already in tagSelect is not passed to updateFilter a second time, for example when the
        // view is rebuilt over the same view model.
        @Suppress("DEPRECATION")
        (arguments?.getSerializable("TAG") as? TagModel)?.let { tag ->
            if (tag !in viewModel.uiState.value.tagSelect) viewModel.updateFilter(tag)
        }
        val onQuery = SearchQueryListener(this)
        binding.etSearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            // Exactly one of the clear and search icons is visible: an empty query shows the
            // search icon.
            binding.ivClear.visibility = if (query.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            binding.ivSearch.visibility = if (query.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
            onQuery(query)
        }
        // Clearing the text fires doAfterTextChanged with an empty query, so the icons swap and
        // the listener gets the empty query.
        binding.ivClear.setOnClickListener { binding.etSearch.text.clear() }
        binding.ivBack.setOnClickListener { onBackPressed() }
        // Scoped to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SearchQueryCollector(this@SearchFragment).collect() }
        binding.adsContainerBottom.show()
    }

    override fun onBackPressed(extra: Bundle?) {
        loadAd("scSearch_BACK", AdType.INTERSTITIAL, action = CallbackDispatcher(3, this, extra))
    }

    /**
     * super cannot be called from the companion, so this private wrapper gives handleBackResult a
     * way to reach the base back handling.
     */
    private fun superOnBackPressed(extra: Bundle?) = super.onBackPressed(extra)

    companion object {
        /** The back interstitial's result (CallbackDispatcher kind 3): the base back handling. */
        fun handleBackResult(fragment: SearchFragment, extra: Bundle?, session: AdSession) = fragment.superOnBackPressed(extra)
    }
}
