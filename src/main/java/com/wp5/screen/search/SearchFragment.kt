package com.wp5.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.ads.loadAd
import app.ads.session.AdSession
import app.ext.singleClick
import app.home.serializable
import app.search.SearchExtrasProvider
import app.search.SearchFactoryProvider
import app.search.SearchOwnerProvider
import app.search.SearchQueryCollector
import app.search.SearchQueryListener
import app.search.SearchStoreProvider
import app.search.SearchViewModel
import app.search.searchQueryBlock
import app.wallpaper.ui.WallpaperViewModel
import com.android.haki.ads.base.AdType
import com.wp5.MyApplication
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.TagModel
import com.wp5.databinding.FragmentSearchBinding
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * The search screen: a query box and the hashtag chips (several may be chosen) search the
 * wallpapers whose tags hold every word; before anything is searched it lists the trending
 * wallpapers as suggestions. Opened with a TAG argument, that tag starts chosen.
 */
class SearchFragment : BaseFragmentNamed<FragmentSearchBinding>() {

    override val _screenName: String get() = "scSearch"

    override fun inflate(inflater: LayoutInflater) = FragmentSearchBinding.inflate(inflater)

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    /** The activity's main view model: the trending wallpapers (suggestions) and the tags. */
    val historyViewModel: Lazy<WallpaperViewModel> = ViewModelLazy(
        WallpaperViewModel::class, SearchStoreProvider(this), SearchFactoryProvider(this), SearchExtrasProvider(this)
    )

    val searchViewModel: Lazy<SearchViewModel> = viewModels(SearchOwnerProvider(this))

    val viewModel: SearchViewModel get() = searchViewModel.value

    /** The query box's text, searched once typing pauses. */
    private val query = MutableStateFlow("")

    @OptIn(FlowPreview::class)
    override fun onBindingCreated(binding: FragmentSearchBinding, savedInstanceState: Bundle?) {
        binding.ivBack.singleClick { onBackPressed() }
        // Clear empties the box (ClickDispatcher kind 26).
        binding.ivClear.singleClick { binding.etSearch.text.clear() }
        showQueryIcons(binding, "")
        binding.etSearch.doAfterTextChanged { text ->
            showQueryIcons(binding, text?.toString().orEmpty())
            query.value = text?.toString().orEmpty()
        }

        // A newer query cancels the search of the previous one (SwitchCollector's search kind).
        _viewScope.launch { query.debounce(QUERY_DELAY_MS).collectLatest(SearchQueryListener(this@SearchFragment)) }
        _viewScope.launch { SearchQueryCollector(this@SearchFragment).collect() }
        // The suggestions and tags come from the main view model, possibly after the screen opens.
        _viewScope.launch { historyViewModel.value.wallpapersState.collect { searchQueryBlock(this@SearchFragment) } }
        _viewScope.launch { historyViewModel.value.categoriesState.collect { searchQueryBlock(this@SearchFragment) } }

        if (savedInstanceState == null) {
            arguments?.serializable<TagModel>("TAG")?.let { viewModel.updateFilter(it) }
        }

        binding.adsContainerBottom.show()
    }

    /** Exactly one icon shows: clear for a non-empty query, search for an empty one (SwitchedFunction kind 14). */
    private fun showQueryIcons(binding: FragmentSearchBinding, query: String) {
        binding.ivClear.isVisible = query.isNotEmpty()
        binding.ivSearch.isVisible = query.isEmpty()
    }

    override fun onBackPressed(extra: Bundle?) {
        loadAd("scSearch_BACK", AdType.INTERSTITIAL, callback = { session: AdSession ->
            handleBackResult(this, extra ?: Bundle(), session)
        })
    }

    companion object {
        private const val QUERY_DELAY_MS = 300L

        /** After the back interstitial: leaves the screen. */
        fun handleBackResult(fragment: SearchFragment, extra: Bundle, session: AdSession) {
            fragment.navController?.popBackStack()
        }
    }
}
