package home

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import catalog.FilterType
import com.google.android.material.tabs.TabLayoutMediator
import com.wp5.R
import com.wp5.base.BaseFragmentNamed
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentHomeBinding
import kotlinx.coroutines.launch

/**
 * Base of the home screen: once the main view model has categories, fills the pager with a tab
 * per category followed by the five fixed tabs; [applyFilter] opens the filter result screen.
 */
abstract class HomeBaseFragment : BaseFragmentNamed<FragmentHomeBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            _mainVM.categories.collect { categories ->
                // An empty list leaves the pager and tabs as they are.
                val binding = binding ?: return@collect
                if (categories.isEmpty()) return@collect
                val fixedTabs = listOf<HomeTab>(TrendingTab, LatestTab, RandomTab, PopularTab, LiveTab)
                val tabs = categories.map { CategoryTab(it as CategoryModel) } + fixedTabs
                binding.vpHomeSubpages.offscreenPageLimit = 1
                binding.vpHomeSubpages.adapter = HomePagerAdapter(tabs, this@HomeBaseFragment)
                TabLayoutMediator(binding.tabHome, binding.vpHomeSubpages) { tab, position ->
                    tab.text = tabs[position].title
                }.attach()
            }
        }
    }

    /** Opens the filter result screen for the popup's choice. */
    fun applyFilter(filterType: FilterType) {
        navController?.navigate(R.id.filterFragment, bundleOf("FILTER_TYPE" to filterType))
    }
}
