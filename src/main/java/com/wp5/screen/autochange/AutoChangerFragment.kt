/*
 * Screen for choosing an auto-change interval and a selection of up to six wallpapers, backed by
 * AutoChangerViewModel. onCreate registers resultLauncher before the view exists. onBindingCreated
 * then fills the interval dropdown and wires back, save and explore clicks. It also collects
 * view-model state for the selection counter. Back presses first show an interstitial ad, and real
 * back navigation only runs once that ad is hidden.
 */
package com.wp5.screen.autochange

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ads.loadAd
import app.autochange.AutoChangerClickAction
import app.autochange.AutoChangerViewModel
import app.autochange.BaseFragment
import app.autochange.CountdownTimer
import app.autochange.FilterItemClickListener
import app.core.debounceClick
import app.ext.singleClick
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.databinding.FragmentAutoChangerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AutoChangerFragment : BaseFragment() {

    internal val viewModel: AutoChangerViewModel by viewModels()
    /**
     * Assigned in onCreate, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override val _screenName: String
        get() = "scAutoChanger"

    override fun inflate(inflater: LayoutInflater): ViewBinding {
        return FragmentAutoChangerBinding.inflate(inflater)
    }

    /**
     * Navigation is deferred into onAdHidden, so the screen stays until the ad closes.
     */
    override fun onBackPressed(savedInstanceState: Bundle?) {
        loadAd(
            "${_screenName}_BACK",
            AdType.INTERSTITIAL,
            onAdHidden = { _ -> superOnBackPressed(savedInstanceState) }
        )
    }

    override fun onBindingCreated(binding: ViewBinding, savedInstanceState: Bundle?) {
        (binding as FragmentAutoChangerBinding?)?.apply {

            // Dropdown options are the CountdownTimer entries' labels, in declaration order.
            val intervals = CountdownTimer.entries.map { it.label }
            println("Intervals: $intervals")
            ArrayAdapter(
                requireContext(),
                R.layout.item_spinner,
                intervals).also { adapter ->
                tvSpinner.setAdapter(adapter)
                // Picking an interval is handled by FilterItemClickListener, which receives this
                // fragment.
                tvSpinner.onItemClickListener = FilterItemClickListener(this@AutoChangerFragment)
            }

            ivBack.singleClick {
                safeBack()
            }
            tvSave.debounceClick {
                // Saving is handled by AutoChangerClickAction, and debounceClick suppresses rapid
                // repeat taps.
                AutoChangerClickAction(this@AutoChangerFragment, 1).invoke()
            }
            llExplore.cvExplore.clickToAppExplore()

        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector body is empty, so this subscription triggers no UI work.
            viewModel.state.repeatOnStarted {
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only the selection size is compared, so the label redraws only when the count
            // changes, not when the items are swapped. The text reads state.value directly; for
            // example, three selected wallpapers show "3/6".
            viewModel.state
                .map { it.listWallpaperSelect.size }
                .distinctUntilChanged()
                .repeatOnResumed {
                    withContext(Dispatchers.Main) {
                        (binding as? FragmentAutoChangerBinding)?.tvSelect?.text = "${viewModel.state.value.listWallpaperSelect.size}/6"
                    }
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate meets the rule that launchers be created before the fragment is
        // STARTED.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                Timber.d("auto wallpaper $result")
            }
    }

    /**
     * Gives the ad callback a named path back into the base class back handling.
     */
    private fun superOnBackPressed(savedInstanceState: Bundle?) {
        super.onBackPressed(savedInstanceState)
    }

}
