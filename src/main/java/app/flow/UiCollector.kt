/*
 * Implements a flow collector whose emit branches on kind, with a single target slot cast to a
 * different type per branch. Kind 0 feeds a producer channel, and kind 1 captures the first value
 * and then stops the flow. Kinds 2 to 4 redraw parts of the auto changer screen, the set-wallpaper
 * sheet and the home tabs. Kind 5 refreshes a DataStore cache, and any other kind stores the value
 * in a StateStore.
 */
package app.flow

import android.view.View
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Final
import androidx.viewpager2.widget.ViewPager2
import autochanger.AutoChangerState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.wp5.data.model.CategoryModel
import com.wp5.databinding.BottomSheetSetWallpaperBinding
import com.wp5.databinding.FragmentAutoChangerBinding
import com.wp5.databinding.FragmentHomeBinding
import com.wp5.screen.autochange.AutoChangerFragment
import com.wp5.screen.home.HomeFragment
import home.CategoryTab
import home.HomePagerAdapter
import home.HomeTab
import home.LatestTab
import home.LiveTab
import home.PopularTab
import home.RandomTab
import home.TrendingTab
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlin.jvm.internal.Ref
import state.StateStore
import state.StateValue
import wallpaper.WallpaperTarget

/** Collector whose reaction to each value is chosen by [kind]: channel sends, first-value capture and UI updates. */
class UiCollector : FlowCollector<Any?> {

    val kind: Int
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Null is sent as the NULL sentinel, which EmitOnceLambda and ResultHandlerLambda turn
            // back into null.
            0 -> (target as ProducerScope<Any?>).send(value ?: NULL)
            1 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing with this collector as owner ends collection after the first value,
                // which stays in the ref.
                throw AbortFlowException(this)
            }
            2 -> {
                val state = value as AutoChangerState
                val fragment = target as AutoChangerFragment
                val binding = fragment.binding as FragmentAutoChangerBinding?
                if (binding != null) {
                    // The spinner text is rewritten only when the title differs.
                    if (binding.tvSpinner.text.toString() != state.selected.title) {
                        binding.tvSpinner.setText(state.selected.title, false)
                    }
                    val clNoData: View = binding.clNoData
                    val items = state.items
                    // The no-data view and the explore view are shown together when the item list
                    // is empty and hidden otherwise.
                    clNoData.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    binding.llExplore.root.visibility = if (!items.isEmpty()) View.GONE else View.VISIBLE
                    // The list's models are rebuilt from the whole state on every emission.
                    binding.rvAutoChanger.withModels { fragment.buildModels(this, state, binding) }
                }
            }
            3 -> {
                val wallpaperTarget = value as WallpaperTarget?
                val binding = target as BottomSheetSetWallpaperBinding
                // A null target disables the button and unchecks all three radio buttons;
                // otherwise exactly one is checked.
                binding.tvSetWallpaper.isEnabled = wallpaperTarget != null
                binding.rbHomeScreen.isChecked = wallpaperTarget == WallpaperTarget.HOME
                binding.rbLockScreen.isChecked = wallpaperTarget == WallpaperTarget.LOCK
                binding.rbLockHomeScreen.isChecked = wallpaperTarget == WallpaperTarget.BOTH
            }
            4 -> {
                // An empty list leaves the pager as it is.
                if (!(value as List<*>).isEmpty()) {
                    val fragment = target as HomeFragment
                    val binding = fragment.binding as FragmentHomeBinding?
                    if (binding != null) {
                        val fixedTabs = listOf<HomeTab>(TrendingTab, LatestTab, RandomTab, PopularTab, LiveTab)
                        val categories = fragment._mainVM.categories.value as Iterable<CategoryModel>
                        val categoryTabs = categories.map { CategoryTab(it) }
                        // Category tabs come first, then the five fixed tabs; with three
                        // categories, pager position 3 is the trending tab.
                        val tabs = categoryTabs + fixedTabs
                        val vpHomeSubpages: ViewPager2 = binding.vpHomeSubpages
                        // Keeps one page on each side of the current page alive.
                        vpHomeSubpages.offscreenPageLimit = 1
                        vpHomeSubpages.adapter = HomePagerAdapter(tabs, fragment._this)
                        val tabHome: TabLayout = binding.tabHome
                        TabLayoutMediator(tabHome, vpHomeSubpages) { tab, position ->
                            tab.text = tabs[position].title
                        }.attach()
                    }
                }
            }
            5 -> {
                val store = target as DataStoreImpl<*>
                // The data is re-read under the lock only while the cache has not reached a Final
                // state.
                if (store.inMemoryCache.currentState !is Final) {
                    store.readDataAndUpdateCache(requireLock = true)
                }
            }
            else -> (target as StateStore).latest.set(value as StateValue)
        }
    }
}
