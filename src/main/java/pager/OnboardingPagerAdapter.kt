package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import adconfig.AdRequestConfig
import ads.AdFactory
import app.ui.callbacks.CallbackDispatcher
import app.ui.callbacks.SkipButtonJob
import app.wallpaper.ui.WallpaperViewModel
import com.android.haki.ads.base.AdType
import com.wp5.R
import com.wp5.databinding.ItemFullscreenAdBinding
import com.wp5.databinding.ItemOnboardingBinding
import com.wp5.databinding.ItemSurveyBinding
import kotlinx.coroutines.launch

/**
 * The onboarding pages: 0 and 1 gradient intro pages, 2 a full-screen ad (an adaptive rectangle
 * loaded within 5 s) whose Skip shows after 3 s, 3 the category survey (CallbackDispatcher kind 0).
 * It stands for app/runnable/MultiTypeAdapter mode 1, which stays out of the build.
 * [onAvailableListener] gets the ad page's state: 0 while its ad is shown, 1 once skipped.
 */
class OnboardingPagerAdapter(
    private val mainVM: WallpaperViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val onAvailableListener: (Int) -> Unit,
) : RecyclerView.Adapter<OnboardingPagerAdapter.PageHolder>() {

    class PageHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /** The survey page's picked category ids; the selection is kept in the holder only. */
        val selectedIds = mutableSetOf<Int>()
    }

    private val backgrounds = intArrayOf(R.drawable.bg_onboarding_1, R.drawable.bg_onboarding_2)

    override fun getItemCount(): Int = 4

    override fun getItemViewType(position: Int): Int = when (position) {
        2 -> 2
        3 -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = when (viewType) {
            1 -> ItemSurveyBinding.inflate(inflater, parent, false)
            2 -> ItemFullscreenAdBinding.inflate(inflater, parent, false)
            else -> ItemOnboardingBinding.inflate(inflater, parent, false)
        }
        // ViewPager2 pages must fill the pager.
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PageHolder(binding)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        when (val binding = holder.binding) {
            is ItemOnboardingBinding -> binding.root.setBackgroundResource(backgrounds[position])
            is ItemFullscreenAdBinding -> {
                binding.ivSkip.visibility = View.GONE
                val adType = AdType.BANNER_ADAPTIVE_RECTANGLE
                AdFactory.logger().v("[HAKI_AD_CREATE] Creating ad: $adType")
                val config = AdRequestConfig("")
                config.enabled.set(true)
                config.type.set(adType)
                binding.adViewFullscreen.loadAd(AdFactory.provider().create(config), 5000L)
                onAvailableListener(0)
                binding.ivSkip.setOnClickListener { onAvailableListener(1) }
                lifecycleOwner.lifecycleScope.launch { SkipButtonJob(binding).run() }
            }
            is ItemSurveyBinding -> {
                val list = mainVM.categories.value
                // An empty category list leaves rvCategories without models.
                if (list.isNotEmpty()) binding.rvCategories.withModels { CallbackDispatcher(0, list, holder)(this) }
            }
        }
    }
}
