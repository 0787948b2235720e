/*
 * Backs the home pager with one HomePageFragment per tab and hands each page its tab's category
 * under KEY_CATEGORY. The page count equals the tab list's size.
 */
package home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.HomePageFragment
import app.home.KEY_CATEGORY

/** One HomePageFragment per tab, each given its tab's category. */
class HomePagerAdapter(private val tabs: List<HomeTab>, fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        HomePageFragment().apply { arguments = bundleOf(KEY_CATEGORY to tabs[position].category) }
}
