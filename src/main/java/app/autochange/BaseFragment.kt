package app.autochange

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.ads.loadAd
import app.epoxy.models.HeaderTitleItem
import app.epoxy.models.HomeCardModel
import app.epoxy.models.WallpaperItemModel
import autochange.WallpaperClickListener
import com.android.haki.ads.base.AdType
import com.wp5.MyApplication
import com.wp5.R
import com.wp5.base.BaseFragmentNamed
import com.wp5.databinding.FragmentAutoChangerBinding
import com.wp5.screen.autochange.AutoChangerFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Base of the auto-changer screen: view models from the app factory; shows the selection state
 * (the downloaded wallpapers as a selectable grid, or the explore card when there are none) and
 * hands each save result to [saveResult] (RepeatOnResumedLambda).
 */
abstract class BaseFragment : BaseFragmentNamed<ViewBinding>() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (requireActivity().application as MyApplication).viewModelFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = this as AutoChangerFragment
        viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.selectionState.repeatOnStarted { state -> showState(fragment, state) }
        }
        viewLifecycleOwner.lifecycleScope.launch(block = RepeatOnResumedLambda(fragment))
    }

    private fun showState(fragment: AutoChangerFragment, state: StateUI) {
        val binding = binding as FragmentAutoChangerBinding? ?: return
        if (binding.tvSpinner.text.toString() != state.timer.label) binding.tvSpinner.setText(state.timer.label, false)
        val empty = state.wallpapers.isEmpty()
        binding.clNoData.visibility = if (empty) View.VISIBLE else View.GONE
        binding.llExplore.root.visibility = if (empty) View.VISIBLE else View.GONE
        binding.tvSelect.text = "${state.idWallSelected.size}/6"
        binding.rvAutoChanger.withModels {
            state.wallpapers.forEachIndexed { i, wall ->
                if (i == 0) add(HeaderTitleItem(fragment.getString(R.string.choose_wallpaper), R.drawable.menu_circle_gray))
                if (i == 3 || (i > 4 && (i - 3) % 54 == 0)) {
                    HomeCardModel("scAutoChanger_INLINE_ItemList", i, if (i == 3) app.ads.slot.InlineAdSlotLarge else app.ads.slot.InlineAdSlotSmall).addTo(this)
                }
                add(WallpaperItemModel(wall, null, state.idWallSelected.contains(wall.id), WallpaperClickListener(fragment, 0)))
            }
        }
        if (empty) {
            binding.llExplore.adsContainerBottom.placementId = "scAutoChanger_INLINE_Bottom"
            binding.llExplore.adsContainerBottom.show()
        }
    }

    /** Back, as the screen's back button does. */
    fun safeBack() = onBackPressed()

    /** The explore card: after the interstitial, the HOT wallpapers to download. */
    fun View.clickToAppExplore() = setOnClickListener {
        loadAd("scAutoChanger_Explore_CLICK", AdType.INTERSTITIAL, callback = AutoChangerNavAction(this@BaseFragment as AutoChangerFragment, 0))
    }

    /** Collects the flow while the view is at least started. */
    suspend fun <T> Flow<T>.repeatOnStarted(action: suspend (T) -> Unit) =
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }

    /** Collects the flow while the view is resumed. */
    suspend fun <T> Flow<T>.repeatOnResumed(action: suspend (T) -> Unit) =
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { collect { action(it) } }
}
