/*
 * Adapts ViewPager2 page events to several unrelated receivers, picking the behavior from kind and
 * casting target to match. Kind 0 relays scroll offsets to a PageOffsetListener, kind 1 updates
 * the selected wallpaper in a DoubleWallpaperFragment's view model, kind 2 adjusts the onboarding
 * screen, kind 3 calls b(false) on its target, kind 4 fans every event out to a list of callbacks,
 * and kind 5 drives an IndicatorView's state and redraw. Scroll and scroll-state events that a
 * kind does not handle go to the base class, and unhandled selections are ignored.
 */
package app.screens

import effects.PageOffsetListener
import pageindicator.IndicatorView
import app.ui3.WallpaperUiState
import com.android.haki.ads.base.HakiAdView
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentOnboardingBinding
import com.wp5.screen.doublewallpaper.DoubleWallpaperFragment
import com.wp5.screen.onboarding.OnboardingFragment
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import java.util.ConcurrentModificationException

class PageChangeListener : ViewPager2.OnPageChangeCallback {

    /**
     * Holds whatever object the kind expects; a mismatch shows up only as a ClassCastException
     * when an event arrives.
     */
    val target: Any?
    val kind: Int

    // Kind 4 forwards every event to the callbacks held in the list
    constructor() {
        this.kind = 4
        // Starts empty, so dispatch does nothing until callbacks are put into this list.
        this.target = ArrayList<ViewPager2.OnPageChangeCallback>(3)
    }

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (this.kind) {
            0 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val offsetListener = this.target as PageOffsetListener
                // The listener gets the offset first and the position second, the reverse of the
                // incoming order.
                offsetListener.onPageOffset(positionOffset, position)
            }
            4 -> {
                try {
                    // The ArrayList iterator detects a callback that adds or removes entries
                    // during the loop and throws ConcurrentModificationException, which is
                    // rethrown with a clearer message; the other two events are guarded the same
                    // way.
                    for (callback in this.target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            5 -> {
                val indicator = this.target as IndicatorView
                val state = indicator.indicatorState
                
                // Without indicator state the event is dropped.
                if (state != null) {
                    // The offset is clamped to 0..1 before it is stored or drawn, so -0.2 becomes
                    // 0.0 and 1.3 becomes 1.0.
                    var f = positionOffset
                    if (f < 0.0f) {
                        f = 0.0f
                    } else if (f > 1.0f) {
                        f = 1.0f
                    }
                    state.position = position
                    state.offset = f
                    val renderer = state.renderer
                    renderer.onScrolled(f, position)
                    // State is updated before invalidate(), so the redraw it schedules sees the
                    // new position and offset.
                    state.update(f, position)
                    indicator.invalidate()
                }
            }
            else -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (this.kind) {
            1 -> {
                val doubleWallpaperFragment = this.target as DoubleWallpaperFragment
                val walletSharedViewModel = doubleWallpaperFragment.viewModel
                val value = walletSharedViewModel.uiState
                val wallpapers = (value.getValue() as WallpaperUiState).wallpapers
                // An out-of-range position leaves the UI state unchanged.
                if (position >= 0 && position < wallpapers.size) {
                    val value2 = value.getValue() as WallpaperUiState
                    val wallpaperModel = wallpapers.get(position) as WallpaperModel
                    // The new state keeps the same wallpaper list and puts the model at position
                    // in its second field.
                    value.i(null, WallpaperUiState(value2.wallpapers, wallpaperModel))
                }
            }
            2 -> {
                val onboardingFragment = this.target as OnboardingFragment
                // The page at position 2 hides the bottom controls; every other page shows them
                // and has HakiAdView.show fill adsContainer.
                if (position == 2) {
                    (onboardingFragment.binding as FragmentOnboardingBinding?)?.bottomControlsContainer?.setVisibility(View.GONE)
                } else {
                    (onboardingFragment.binding as FragmentOnboardingBinding?)?.bottomControlsContainer?.setVisibility(View.VISIBLE)
                    (onboardingFragment.binding as FragmentOnboardingBinding?)?.let { HakiAdView.show(it.adsContainer, null, 0L, null, 7) }
                }
                (onboardingFragment.binding as FragmentOnboardingBinding?)?.let { binding ->
                    binding.tvOnboarding.text = when (position) {
                        // Only positions 0 and 1 get a caption from a string resource; any other
                        // position sets the caption to an empty string.
                        0 -> {
                            onboardingFragment.getString(2132017561)
                        }
                        1 -> {
                            onboardingFragment.getString(2132017562)
                        }
                        else -> {
                            ""
                        }
                    }
                    // Position 3 gets one label resource for tvNext and every other position gets
                    // the other, so the label is reset on each selection.
                    binding.tvNext?.text = if (position == 3) {
                        onboardingFragment.getString(2132017351)
                    } else {
                        onboardingFragment.getString(2132017540)
                    }
                }
            }
            3 -> {
                ((this.target as androidx.viewpager2.adapter.e_2).b(false))
            }
            4 -> {
                try {
                    for (callback in this.target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            5 -> {
                val indicator = this.target as IndicatorView
                val state = indicator.indicatorState
                
                if (state != null) {
                    // A selection resets the offset to 0, so the indicator rests exactly on the
                    // chosen page.
                    state.position = position
                    state.offset = 0.0f
                    val renderer = state.renderer
                    renderer.onSelected(position)
                    state.update(0.0f, position)
                    indicator.invalidate()
                }
            }
            else -> {
                
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (this.kind) {
            // Only kinds 3 and 4 handle scroll-state changes; the rest defer to the base class.
            3 -> {
                ((this.target as androidx.viewpager2.adapter.e_2).b(false))
            }
            4 -> {
                try {
                    for (callback in this.target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            else -> {
                super.onPageScrollStateChanged(state)
            }
        }
    }
}
