/*
 * Recycler adapter that shows DivItem pages, giving each holder a match-parent
 * PagerContainerLayout and binding the item's div into it. When looped is set, list index i maps
 * to adapter position i + 2, and changes near either end also refresh the positions that mirror
 * them at the other end. Binding takes one of three paths. It keeps the container as it is when
 * DivViewUtils allows reuse. It rebinds the existing child when the old and new divs match.
 * Otherwise it releases the children and creates a fresh view. Stored translations are then
 * applied along the orientation axis.
 */
package app.viewpager

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.div.BindingContext
import app.div.BindingView
import app.div.DivDiffUtils
import app.div.DivItem
import app.div.DivViewUtils
import app.div.ViewBinder
import app.div.ViewCreator
import app.div.ViewPath
import app.render.style.BasePagerAdapter
import app.render.style.ItemList
import app.screens.LazyProvider
import app.util.TagKeys
import app.util.ViewReleaser

class DivPagerAdapter(
    list: List<DivItem>,
    val divContext: BindingContext,
    val viewCreator: ViewCreator,
    val translations: SparseArray<Float>,
    val viewBinder: ViewBinder,
    val path: ViewPath,
    val reverseLayout: Boolean
) : BasePagerAdapter(list) {
    
    /**
     * When true, insert and remove notifications are shifted by two and edge neighbours are
     * refreshed.
     */
    var looped: Boolean = false
    /**
     * 0 applies stored translations on X; any other value applies them on Y.
     */
    var orientation: Int = 0
    val itemList = ItemList<DivItem>(this, 1)

    /**
     * Insert and remove share the same rule: in looped mode the change is reported at index + 2
     * and the mirrored edge positions are refreshed.
     */
    override fun onItemInserted(index: Int) {
        if (!looped) {
            notifyItemInserted(index)
        } else {
            notifyItemInserted(index + 2)
            refreshNeighbours(index)
        }
    }

    override fun onItemRemoved(index: Int) {
        if (!looped) {
            notifyItemRemoved(index)
        } else {
            notifyItemRemoved(index + 2)
            refreshNeighbours(index)
        }
    }

    /**
     * With range.count() as N=5: index 0 refreshes positions 5 and 6, and index 1 refreshes
     * position 6. Index 4 refreshes positions 1 and 2, and index 3 refreshes positions 0 and 1.
     * Any other index refreshes nothing.
     */
    fun refreshNeighbours(index: Int) {
        if (index >= 0 && index < 2) {
            notifyItemRangeChanged(range.count() + index, 2 - index)
        } else {
            val count = range.count() - 2
            if (index < range.count() && count <= index) {
                notifyItemRangeChanged(index - (range.count() - 2), 2)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val pagerHolder = holder as PagerViewHolder
        val item = itemList.get(position) as DivItem
        val resolver = item.resolver
        val context = divContext.withResolver(resolver)
        
        val div = item.div
        val container = pagerHolder.container
        
        // On reuse only the bound div is updated. State binding and view binding are skipped, but
        // translation is still applied below.
        if (DivViewUtils.canReuse(container, context.view, div)) {
            pagerHolder.boundDiv = div
        } else {
            var childView = container.getChildAt(0)
            var boundView: View? = null
            
            // The existing child is kept only if it carries a binding context with a resolver and
            // the previous div matches the new one under both resolvers.
            if (childView != null && pagerHolder.boundDiv != null) {
                var existingContext: BindingContext? = null
                if (childView is BindingView) {
                    existingContext = childView.bindingContext
                }
                
                if (existingContext != null) {
                    val existingRoot = existingContext.resolver
                    if (existingRoot != null && DivDiffUtils.isSame(pagerHolder.boundDiv, div, existingRoot, context.resolver)) {
                        boundView = childView
                    }
                }
            }
            
            // Each child is released through the view's release visitor before all are removed,
            // and a new view is then created from the div.
            if (boundView == null) {
                if (pagerHolder.boundDiv != null) {
                    TagKeys.level
                }
                for (i in 0..container.childCount - 1) {
                    val child = container.getChildAt(i)
                    if (child == null) {
                        throw IndexOutOfBoundsException()
                    }
                    ViewReleaser.release(context.view.releaseViewVisitor, child)
                }
                container.removeAllViews()
                val createdView = pagerHolder.viewCreator.create(div, context.resolver)
                container.addView(createdView)
                boundView = createdView
            }
            
            if (pagerHolder.reverseLayout) {
                // With reverseLayout the container is tagged with its adapter position.
                container.setTag(2131362077, position)
            }
            
            pagerHolder.boundDiv = div
            
            // State for the page path is bound before the view binder runs, using the holder
            // path's state id and the div's local values.
            val pagerPath = DivViewUtils.pathFor(div.data(), position)
            DivViewUtils.bindState(context.view, pagerPath, pagerHolder.path.stateId, div.data().localValues(), context.resolver)
            
            // The div data is registered with the expressions runtime's tracker only when both
            // exist.
            val tracker = context.view.expressionsRuntime
            if (tracker != null) {
                val uiTracker = tracker.tracker
                if (uiTracker != null) {
                    uiTracker.track(div.data())
                }
            }
            pagerHolder.viewBinder.bind(context, boundView, div, pagerHolder.path.child(pagerPath))
        }
        
        // Translations are looked up by adapter position; a missing entry leaves the item view's
        // translation as it was.
        val translation = translations.get(position)
        if (translation != null) {
            if (orientation == 0) {
                pagerHolder.itemView.translationX = translation
            } else {
                pagerHolder.itemView.translationY = translation
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val context = divContext.view.context
        val sizeSupplier = LazyProvider(this, index = 18)
        val pagerContainer = PagerContainerLayout(
            context,
            sizeSupplier
        ).apply {
            // -1 is MATCH_PARENT on both axes, so each page fills the pager.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        return PagerViewHolder(
            divContext,
            pagerContainer,
            viewCreator,
            viewBinder,
            path,
            reverseLayout
        )
    }
}
