/*
 * Shows one home tab whose content depends on the CategoryModel passed in its arguments. HOT
 * renders once from activity-scoped shared data. COLLECTION rebuilds whenever the shared
 * collection flow emits. Any other category asks CategoryViewModel to fetch and rebuilds on each
 * emission of its wallpaper list. Each case hands rcv.m a HomeModelBuilder with kind 0, 1 or 2,
 * and taps go through loadAd before navigating.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.loadAd
import app.core.SpacingItemDecoration
import app.wallpaper.ui.WallpaperViewModel
import com.android.haki.ads.base.AdType
import com.wp5.MyApplication
import com.wp5.base.BaseFragment
import com.wp5.data.model.CategoryModel
import com.wp5.data.model.TagModel
import com.wp5.databinding.FragmentHomePageBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomePageFragment : BaseFragment<FragmentHomePageBinding>() {
    private val sharedViewModel: WallpaperViewModel by activityViewModels()
    /**
     * The repository dependency means this ViewModel is created through the application's
     * viewModelFactory; unlike sharedViewModel, it is scoped to this fragment.
     */
    private val categoryViewModel by viewModels<CategoryViewModel> { (requireActivity().application as MyApplication).viewModelFactory }
    /**
     * Lazy, so the arguments are read only on first use; the !! throws if the lookup yields null.
     */
    val category: CategoryModel by lazy { requireArguments().serializable<CategoryModel>(KEY_CATEGORY)!! }

    private val spacingDecoration = SpacingItemDecoration(2)

    override fun inflate(inflater: LayoutInflater) =
        FragmentHomePageBinding.inflate(inflater)

    override fun onBindingCreated(binding: FragmentHomePageBinding, savedInstanceState: Bundle?) {
        when (category) {
            CategoryModel.HOT -> {
                this.binding?.rcv?.apply {
                    m(HomeModelBuilder(this@HomePageFragment, 0))
                    // Removing before adding keeps the same decoration from stacking twice when
                    // the view is bound again.
                    removeItemDecoration(spacingDecoration)
                    addItemDecoration(spacingDecoration)
                }
            }
            CategoryModel.COLLECTION -> {
                // Tied to viewLifecycleOwner so collection stops with the view; binding may
                // already be null, hence the safe calls.
                viewLifecycleOwner.lifecycleScope.launch {
                    // The emitted value is ignored; every emission just triggers a rebuild that
                    // reads the current data through the accessors below.
                    sharedViewModel.itemCategoryCollection.collectLatest {
                        this@HomePageFragment.binding?.rcv?.m(HomeModelBuilder(this@HomePageFragment, 1))
                    }
                }
            }
            else -> {
                // The fetch is started before collecting; the state flow first delivers the empty
                // list and then delivers again once the result is assigned.
                categoryViewModel.fetchCategoryById(category)
                viewLifecycleOwner.lifecycleScope.launch {
                    categoryViewModel.visibleWallpapers.collectLatest {
                        this@HomePageFragment.binding?.rcv?.m(HomeModelBuilder(this@HomePageFragment, kind = 2))
                    }
                }
            }
        }
    }

    fun onCategoryClick(category: CategoryModel) {
        when (category) {
            CategoryModel.DOUBLE -> {
                // DOUBLE opens the double-wallpaper screen after the ad.
                loadAd("scColletions_DoubleWP_CLICK", AdType.INTERSTITIAL) { navController?.navigate(com.wp5.R.id.doubleWallpaperFragment) }
            }
            else -> {
                // Any other category is passed to CategoryNavAction as the loadAd callback.
                loadAd("sctabCollections_Item_CLICK", AdType.INTERSTITIAL, callback = CategoryNavAction(this, category))
            }
        }
    }

    // What HomeModelBuilder lists: the shared trending wallpapers, categories and tags, and this page's own wallpapers.
    fun sharedWallpapers() = sharedViewModel.wallpapers.value
    fun sharedCategories() = sharedViewModel.categories.value
    /**
     * Only the TagModel entries of categoriesState are kept; entries of any other type are
     * dropped.
     */
    fun sharedTags() = sharedViewModel.categoriesState.value.filterIsInstance<TagModel>()
    fun categoryWallpapers() = categoryViewModel.visibleWallpapers.value
}
