/*
 * Subclasses supply a binding inflater, a diff callback and a bind step; the adapter inflates one
 * binding per holder and fills it on each bind. ListAdapter gets a proxy as its diff callback, the
 * proxy is handed the adapter after construction, and it asks the adapter for the real callback on
 * first use.
 */
package com.wp5.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** List adapter over a view binding: rows are inflated by [getBindingInflater] and filled by [bind]. */
abstract class BaseAdapter<T : Any, VB : ViewBinding> private constructor(
    private val diff: DiffProxy<T>
) : ListAdapter<T, BaseAdapter.BindingHolder<VB>>(diff) {

    constructor() : this(DiffProxy())

    /**
     * Runs after the ListAdapter constructor, which already holds the proxy.
     */
    init {
        diff.adapter = this
    }

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun getDiffUtil(): DiffUtil.ItemCallback<T>

    abstract fun bind(item: T, position: Int, binding: VB, context: Context)

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<VB> =
        BindingHolder(getBindingInflater()(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) =
        bind(getItem(position), position, holder.binding, holder.binding.root.context)

    /** Diffs with the subclass's [getDiffUtil], which the base constructor cannot call yet. */
    private class DiffProxy<T : Any> : DiffUtil.ItemCallback<T>() {
        lateinit var adapter: BaseAdapter<T, *>
        // Fetched on the first diff and cached, so later return values of getDiffUtil are ignored.
        private val callback by lazy { adapter.getDiffUtil() }
        override fun areItemsTheSame(oldItem: T, newItem: T) = callback.areItemsTheSame(oldItem, newItem)
        override fun areContentsTheSame(oldItem: T, newItem: T) = callback.areContentsTheSame(oldItem, newItem)
    }
}
