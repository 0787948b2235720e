/*
 * A ViewPager2 fragment adapter whose items live in an AsyncListDiffer. submitList computes the
 * differences off the main thread and sends the resulting updates to this adapter. getItem,
 * getItemCount and getCurrentList all read the differ's current list.
 */
package com.wp5.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * FragmentStateAdapter with DiffUtil support
 */
abstract class DiffFragmentStateAdapter<T> : FragmentStateAdapter {
    constructor(fragment: Fragment, diffCallback: DiffUtil.ItemCallback<T>) : super(fragment) {
        differ = AsyncListDiffer(this, diffCallback)
    }

    constructor(
        fragmentManager: FragmentManager, lifecycle: Lifecycle,
        diffCallback: DiffUtil.ItemCallback<T>
    ) : super(fragmentManager, lifecycle) {
        differ = AsyncListDiffer(this, diffCallback)
    }

    constructor(fragmentActivity: FragmentActivity, diffCallback: DiffUtil.ItemCallback<T>) :
            super(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle) {
        differ = AsyncListDiffer(this, diffCallback)
    }

    /**
     * Assigned in every constructor; the constructors must create it because it is not initialised
     * where it is declared.
     */
    private val differ: AsyncListDiffer<T>

    fun getItem(position: Int): T {
        // Throws for positions outside the current list, which may still hold the old items until
        // a submitted diff finishes.
        return differ.currentList[position]
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    @JvmOverloads
    fun submitList(list: List<T>?, commitCallback: Runnable? = null) {
        // A null list clears the items; commitCallback runs once the new list has been applied.
        differ.submitList(list, commitCallback)
    }

    fun getCurrentList(): List<T> {
        return differ.currentList
    }
}
