/*
 * Shows the wallpapers of one category, passed in under the "CATEGORY" argument. onBindingCreated
 * sets the title and spacing, starts a state collector that calls render, and then asks
 * CategoryViewModel to load that category. render builds a single flow pipeline that forwards each
 * new non-empty wallpaper list to CategoryController. The companion's openCategory shows the
 * progress bar and navigates to fragmentDetail with a category under the same key.
 */
package com.wp5.screen.category

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads.loadAd
import app.category.BaseFragment
import app.category.CategoryViewModel
import app.core.SpacingItemDecoration as SpacingDecoration
import app.ext.singleClick
import app.ext.visible
import app.category.CategoryController
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.FragmentCategoryBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CategoryFragment : BaseFragment() {

    private val viewModel: CategoryViewModel by viewModels()
    /**
     * Read on first access; a missing or wrong-typed "CATEGORY" argument makes this cast throw.
     */
    private val category: CategoryModel by lazy {
        arguments?.getSerializable("CATEGORY") as CategoryModel
    }

    override val _screenName: String
        get() = "scCategoryDetail"

    override fun inflate(inflater: LayoutInflater): ViewBinding {
        return FragmentCategoryBinding.inflate(inflater)
    }

    override fun onBackPressed(savedInstanceState: Bundle?) {
        loadAd(
            "${_screenName}_BACK",
            AdType.INTERSTITIAL,
            onAdHidden = { _ -> superOnBackPressed(savedInstanceState) }
        )
    }


    override fun onBindingCreated(binding: ViewBinding, savedInstanceState: Bundle?) {
        (binding as FragmentCategoryBinding?)?.apply {
            tvTitle.text = category.name
            rvWallpapers.addItemDecoration(SpacingDecoration(4))
            ivBack.singleClick {
                safeBack()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // render is called on every start, and its own guard keeps this from stacking
            // pipelines.
            viewModel.state.repeatOnStarted {
                render()
            }
        }
        // Called after the collector is launched, so results emitted by the load reach render.
        viewModel.loadWallpaperByReload(category)

        (binding as FragmentCategoryBinding?)?.adsContainerBottom?.show()
    }

    private fun superOnBackPressed(savedInstanceState: Bundle?) {
        super.onBackPressed(savedInstanceState)
    }

    /**
     * Created at construction with this fragment, before any view exists.
     */
    private val controller = CategoryController(this)

    /**
     * Holds the active pipeline so that render can tell whether one is already running.
     */
    private var renderJob: Job? = null

    private fun render() {
        binding as? FragmentCategoryBinding ?: return
        // The job lives in the view lifecycle scope, so it is cancelled with the view. A later
        // render after the view is rebuilt then starts a fresh pipeline.
        if (renderJob?.isActive == true) return

        // Empty lists are dropped and identical lists are skipped, so the controller only receives
        // changed, non-empty data.
        renderJob = viewModel.state
            .map { it.wallpapers }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .onEach(controller::setData).launchIn(viewLifecycleOwner.lifecycleScope)

    }

    companion object {
        fun openCategory(
            fragment: CategoryFragment,
            categoryModel: CategoryModel,
        ) {
            (fragment.binding as FragmentCategoryBinding?)?.progressBar?.visible()
            (fragment.binding as FragmentCategoryBinding?)?.rvWallpapers?.m {

            }
            // Uses the same "CATEGORY" key that the lazy category property reads back.
            fragment.navController?.navigate(
                R.id.fragmentDetail,
                Bundle().apply { putSerializable("CATEGORY", categoryModel) },
                null
            )
        }
    }
}
