/*
 * Shows a wallpaper grid for one FilterType taken from the navigation arguments. When the view
 * binding is ready, it titles the screen for that type and gives the grid a spacing decoration and
 * the FilterController. It then collects the view model's wallpaper stream into the controller
 * before asking the view model to load that type. Back presses request an interstitial ad before
 * the normal back handling runs.
 */
package com.wp5.screen.filter

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ads.loadAd
import catalog.FilterType
import com.android.haki.ads.base.AdType
import com.wp5.databinding.FragmentFilterBinding
import core.GridSpacingDecoration
import app.filter.FilterController
import filterscreen.FilterBaseFragment
import app.filter.FilterViewModel
import kotlinx.coroutines.launch
import viewext.onClickWithAd

class FilterFragment : FilterBaseFragment() {

    override val _screenName: String get() = "scFilterDetail"

    override fun inflate(inflater: LayoutInflater): FragmentFilterBinding {
        return FragmentFilterBinding.inflate(inflater)
    }

    private val viewModel: FilterViewModel by viewModels()

    /**
     * Read on first use; requireArguments throws if the fragment was created without arguments.
     */
    private val filterType: FilterType by lazy {
        FilterFragmentArgs.fromBundle(requireArguments()).filterType
    }

    override fun onBindingCreated(binding: FragmentFilterBinding, savedInstanceState: Bundle?) {
        // Setup title
        this.binding?.apply {
            // Used as an expression, this when must cover every FilterType, so adding a type needs
            // a title branch here.
            tvTitle.text = when (filterType) {
                FilterType.NEWEST -> "Newest"
                FilterType.RANDOM -> "Random"
                FilterType.FAVORITE -> "Most Favorite"
                FilterType.VIP -> "VIP"
            }

            rvWallpapers.addItemDecoration(
                GridSpacingDecoration(
                    spacing = 4,
                )
            )
            // The list had no controller: the Epoxy controller fed below is its adapter.
            rvWallpapers.setController(controller)
        }

        this.binding?.ivBack?.onClickWithAd {
            findNavController().navigateUp()
        }

        // Collection is tied to the view lifecycle and stops when the view is destroyed. It starts
        // before the load call so that data from that load reaches the controller.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.wallpapers.collect { controller.setData(it) }
        }

        viewModel.loadWallpapers(filterType)

        this.binding?.adsContainerBottom?.show()
    }

    /**
     * Initialized during construction, so it already exists when onBindingCreated uses it above.
     */
    private val controller = FilterController(this)

    /**
     * Normal back handling runs only from the lambda passed to loadAd.
     */
    override fun onBackPressed(savedInstanceState: Bundle?) = loadAd(
        key = "scFilterDetail_BACK",
        type = AdType.INTERSTITIAL,
    ) {
        super.onBackPressed(savedInstanceState)
    }
}
