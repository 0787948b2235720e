/*
 * Supplies a RecyclerView in one of two modes fixed by the constructor used: mode 0 lists a
 * ControlPanelView's settings options, and mode 1 shows four onboarding pages. The five untyped
 * fields change meaning with the mode, so every cast must match kind. Mode 0 keeps titles, per-row
 * subtexts and icons in parallel arrays indexed by adapter position. Mode 1 keeps the view model,
 * a lifecycle owner, a skip callback and two drawable resource ids. Click handlers elsewhere write
 * subtexts straight into secondary, and the next bind shows them.
 */
package app.runnable

import adconfig.AdRequestConfig
import ads.AdFactory
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.haki.ads.base.AdType
import com.wp5.databinding.ItemFullscreenAdBinding
import com.wp5.databinding.ItemOnboardingBinding
import com.wp5.databinding.ItemSurveyBinding
import drawables.DrawableLoader
import kotlinx.coroutines.launch
import main.MainViewModel
import onboarding.CategoryCallback
import onboarding.FullscreenAdHolder
import onboarding.GradientHolder
import app.ui.callbacks.SkipButtonJob
import onboarding.SurveyHolder
import tasks.TaskCallback

/**
 * Adapter with two modes chosen by [kind]: 0 lists settings options of a [ControlPanelView],
 * 1 shows the onboarding pages.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val kind: Int
    val host: Any
    val primary: Any
    val secondary: Any
    val tertiary: Any

    /**
     * Onboarding mode. host holds the two background resource ids used by the gradient pages at
     * positions 0 and 1.
     */
    constructor(mainVM: MainViewModel, lifecycleOwner: LifecycleOwner, callback: TaskCallback) : super() {
        kind = 1
        primary = mainVM
        secondary = lifecycleOwner
        tertiary = callback
        host = intArrayOf(2131230933, 2131230934)
    }

    constructor(panel: ControlPanelView, texts: Array<String>, icons: Array<Drawable?>) : super() {
        kind = 0
        host = panel
        primary = texts
        // Subtexts start as nulls, one per title, so no row shows a subtext until a click handler
        // writes one.
        secondary = arrayOfNulls<String>(texts.size)
        tertiary = icons
    }

    /**
     * Row 0 needs command 13, row 1 needs both commands 30 and 29, and any other row is always
     * enabled. With no player, every row is disabled.
     */
    fun isOptionEnabled(position: Int): Boolean {
        val panel = host as ControlPanelView
        val player = panel.player ?: return false
        if (position != 0) {
            if (position != 1) {
                return true
            }
            return (player as BasePlaybackControllerRef).isCommandAvailable(30) &&
                (panel.player as BasePlaybackControllerRef).isCommandAvailable(29)
        }
        return (player as BasePlaybackControllerRef).isCommandAvailable(13)
    }

    override fun getItemCount(): Int =
        when (kind) {
            0 -> (primary as Array<String>).size
            else -> 4
        }

    override fun getItemId(position: Int): Long =
        when (kind) {
            0 -> position.toLong()
            else -> super.getItemId(position)
        }

    /**
     * In mode 1, positions 0 and 1 map to type 0 (gradient), position 2 to type 2 (fullscreen ad)
     * and position 3 to type 1 (survey). Mode 0 keeps the single default type.
     */
    override fun getItemViewType(position: Int): Int =
        when (kind) {
            1 -> when (position) {
                2 -> 2
                3 -> 1
                else -> 0
            }

            else -> super.getItemViewType(position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val optionHolder = holder as OptionViewHolder
                if (isOptionEnabled(position)) {
                    // Disabled rows are not removed but given 0 by 0 layout params, so positions
                    // still line up with the arrays. Enabled rows get MATCH_PARENT width and
                    // WRAP_CONTENT height.
                    optionHolder.itemView.layoutParams = RecyclerView.LayoutParams(-1, -2)
                } else {
                    optionHolder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
                }
                optionHolder.mainText.text = (primary as Array<String>)[position]
                val subtext = (secondary as Array<String?>)[position]
                val subTextView = optionHolder.subText
                // A null subtext hides the subtext view with GONE (8), and a null icon does the
                // same for the icon view below.
                if (subtext == null) {
                    subTextView.visibility = 8
                } else {
                    subTextView.text = subtext
                }
                val drawable = (tertiary as Array<Drawable?>)[position]
                val icon = optionHolder.icon
                if (drawable == null) {
                    icon.visibility = 8
                } else {
                    icon.setImageDrawable(drawable)
                }
            }

            else -> {
                if (holder is GradientHolder) {
                    val root = holder.binding.root
                    // Only positions 0 and 1 reach this branch, so the two-element host array
                    // covers them; for example, position 1 loads the second id.
                    root.background = DrawableLoader.load(root.context, (host as IntArray)[position])
                } else if (holder is FullscreenAdHolder) {
                    val adBinding = holder.binding
                    // The skip button starts hidden. Its listener is ClickDispatcher kind 22,
                    // which invokes the tertiary callback. SkipButtonJob runs in the lifecycle
                    // owner's scope, so it is cancelled when that owner is destroyed.
                    adBinding.ivSkip.visibility = 8
                    val adViewFullscreen = adBinding.adViewFullscreen
                    val factory = AdFactory
                    val adType = AdType.BANNER_ADAPTIVE_RECTANGLE
                    factory.logger().v("[HAKI_AD_CREATE] Creating ad: $adType")
                    // The request config is enabled and given the banner adaptive rectangle type
                    // before the provider creates the ad that the fullscreen view loads.
                    val config = AdRequestConfig("")
                    config.enabled.set(true)
                    config.type.set(adType)
                    adViewFullscreen.loadAd(AdFactory.provider().create(config), 5000L)
                    adBinding.ivSkip.setOnClickListener(ClickDispatcher(this, 22))
                    (secondary as LifecycleOwner).lifecycleScope.launch(block = SkipButtonJob(adBinding, null))
                } else if (holder is SurveyHolder) {
                    val list = (primary as MainViewModel).categories.value as List<*>
                    // The category list is attached only when it is non-empty; an empty list
                    // leaves the survey's list as inflated.
                    if (list.isNotEmpty()) {
                        holder.binding.rvCategories.m(CategoryCallback(0, list, holder))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        group: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val panel = host as ControlPanelView
                val view = LayoutInflater.from(panel.context).inflate(2131558488, group, false)
                return OptionViewHolder(panel, view)
            }

            else -> {
                // Any unknown view type in mode 1 falls through to a gradient page holder.
                when (viewType) {
                    0 -> {
                        val binding = ItemOnboardingBinding.inflate(LayoutInflater.from(group.context), group, false)
                        return GradientHolder(binding)
                    }

                    1 -> {
                        val binding = ItemSurveyBinding.inflate(LayoutInflater.from(group.context), group, false)
                        return SurveyHolder(binding)
                    }

                    2 -> {
                        val binding = ItemFullscreenAdBinding.inflate(LayoutInflater.from(group.context), group, false)
                        return FullscreenAdHolder(binding)
                    }

                    else -> {}
                }

                val binding = ItemOnboardingBinding.inflate(LayoutInflater.from(group.context), group, false)
                return GradientHolder(binding)
            }
        }
    }
}

private typealias BasePlaybackControllerRef = playback.BasePlaybackController
